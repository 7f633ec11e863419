/*
 * Checks the launch path into MainActivity: configs loaded from the server into CacheUtils, the
 * home screen's title and role buttons, the first-start risk notice, and exiting by back press.
 * The start test also prints the home texts and renders the window at 480x800 into
 * target/start.png. NATIVE graphics mode makes Robolectric draw real pixels for that image.
 */
package com.lz.aigj

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start, and the README's start example: launcher -> server configs -> MainActivity with the home screen; it prints
 * the texts on screen and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test
    fun startReachesHomeWithConfigsAndRoleButtons() {
        val main = startApp()
        // 3 is the server's default trial count, which PayTest sets back after changing it.
        assertEquals("3", CacheUtils.getConfig("FREE_TRIALS", ""))
        val home = main.supportFragmentManager.fragments.single().requireView()
        val shown = texts(home)
        println("On screen: $shown")
        assertEquals(main.getString(R.string.app_name), shown.first())
        for (role in listOf("Ai智能专家", "智能翻译", "文本续写", "工作总结", "历史学家", "诗歌情诗", "饮食计划",
                "高情商表达", "冷笑话生成器", "名字生成器", "AI医生", "生日祝福", "秒懂职业技能")) {
            assertTrue(role, role in shown)
        }
        // The one-time risk notice shows on the first start only.
        assertEquals("所有内容由Ai生成，禁止利用功能从事违法活动！", dialogMessage())
        // The notice sets RiskTip; after a reset, a second start leaving no dialog shows it is
        // skipped.
        assertTrue(SpUtils.get("RiskTip", false) as Boolean)
        latestDialog().dismiss()
        ShadowDialog.reset()
        startApp()
        assertEquals(null, ShadowDialog.getLatestDialog())

        val root = main.window.decorView
        // The decor view is measured and laid out by hand at the bitmap's size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = startApp()
        assertEquals(0, main.binding.pager.currentItem) // the first tab is shown and highlighted
        assertEquals(android.graphics.Color.parseColor("#333333"), main.binding.tvMenu1.currentTextColor)
        // The first back press only toasts and keeps the screen; a second one soon after finishes
        // it.
        main.onBackPressed()
        assertEquals("再按一次退出应用", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
