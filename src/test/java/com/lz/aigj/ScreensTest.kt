/*
 * Walks from the launcher through home and settings into each screen a settings row opens,
 * checking titles, intents and the content each screen loads. settings() is the shared entry: it
 * starts the app, taps the home fragment's setting row, and on the way asserts that each
 * BaseAdActivity hid its ad slot. Results are read back through Robolectric shadows: started
 * intents, the latest dialog, and web views' loaded URLs and JavaScript interfaces. The main
 * looper is advanced by hand where a screen closes after a delay. The share test changes the
 * server's download URL config and sets it back in finally.
 */
package com.lz.aigj

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ly.tool.activity.PayActivity
import com.ly.tool.activity.ProtocolActivity
import com.ly.tool.constants.Constant
import com.lz.aigj.activity.AboutActivity
import com.lz.aigj.activity.FeedbackActivity
import com.lz.aigj.activity.ReportActivity
import com.lz.aigj.activity.SettingActivity
import com.lz.aigj.activity.ShareActivity
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The screens behind the settings rows, each reached from the launcher and read back. Every BaseAdActivity
 * opened on the way must have handed its adLayout to the ad stand-in (which hides the slot).
 */
class ScreensTest : AppTest() {
    /**
     * A screen counts as having passed its adLayout to ADControl.showAd when the slot is GONE,
     * since showAd with no ad empties and hides it.
     */
    private fun adPassed(screen: Activity) = assertEquals(View.GONE, screen.findViewById<View>(R.id.adLayout).visibility)

    /** Launcher -> home -> settings. */
    private fun settings(): SettingActivity {
        val main = startApp()
        adPassed(main)
        // Assumes the main activity holds exactly one fragment, the home screen; single() throws
        // otherwise.
        click((main.supportFragmentManager.fragments.single() as HomeFragment).binding.llSetting)
        return next(SettingActivity::class.java).also { adPassed(it) }
    }

    private fun title(screen: Activity) = screen.findViewById<TextView>(R.id.tvTitle).text.toString()

    /**
     * Takes the next intent the application started from Robolectric's queue, so each call reads a
     * new one.
     */
    private fun startedIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun settingRowsOpenTheirScreensAndReturnCloses() {
        val setting = settings()
        val b = setting.binding
        // Each entry is a row, the screen it opens and the EXTRA_TYPE expected. The type is
        // checked only for screens that are not ad screens; for example, llSetting7 must open
        // ProtocolActivity with type 5.
        for ((row, screen, type) in listOf(
            Triple(b.llSetting1, FeedbackActivity::class.java, 0), Triple(b.llSetting2, ProtocolActivity::class.java, 2),
            Triple(b.llSetting3, ProtocolActivity::class.java, 1), Triple(b.llSetting4, AboutActivity::class.java, 0),
            Triple(b.llSetting5, ShareActivity::class.java, 0), Triple(b.llSetting6, ReportActivity::class.java, 0),
            Triple(b.llSetting7, ProtocolActivity::class.java, 5), Triple(b.llSetting8, ProtocolActivity::class.java, 4))) {
            click(row)
            val opened: Activity = next(screen)
            if (opened is BaseAdActivity<*>) adPassed(opened)
            else assertEquals(type, opened.intent.getIntExtra("EXTRA_TYPE", 0))
        }
        // Return is tapped on settings itself, which only finishes.
        click(b.ivReturn)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun feedbackCountsRejectsBlankThenThanksAndCloses() {
        click(settings().binding.llSetting1)
        val feedback = next(FeedbackActivity::class.java)
        assertEquals("意见反馈", title(feedback))
        val b = feedback.binding
        type(b.etContent, "很好用，希望多些角色")
        // The counter is the raw input length: ten characters give 10/200, and three spaces give
        // 3/200.
        assertEquals("10/200", b.tvInputNumber.text.toString())
        type(b.etContent, "   ")
        assertEquals("3/200", b.tvInputNumber.text.toString())
        // Blank input is refused with a toast, and no progress dialog appears.
        click(b.llSubmit)
        assertEquals("请输你的反馈内容", lastToast())
        assertFalse(ShadowDialog.getLatestDialog() is ProgressDialog)

        type(b.etContent, "很好用")
        click(b.llSubmit)
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)
        assertFalse(feedback.isFinishing)
        // The screen closes after a delay; advancing the main looper 1200 ms runs it, so the
        // thanks toast, the dismissed progress dialog and finishing all follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertEquals("已提交，感谢您的支持，我们会做的更好。", lastToast())
        assertFalse(progress.isShowing)
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun aboutShowsAppInfoAndOpensTheFilingSite() {
        click(settings().binding.llSetting4)
        val about = next(AboutActivity::class.java)
        val b = about.binding
        // The expected QQ text and filing number come from the manifest's application meta-data,
        // not from literals.
        val meta = about.packageManager.getApplicationInfo(about.packageName, PackageManager.GET_META_DATA).metaData
        assertEquals("关于我们", title(about))
        assertEquals(R.mipmap.ic_launcher, shadowOf(b.ivIcon.drawable).createdFromResId)
        assertEquals("V 3.0", b.tvAppVersion.text.toString())
        assertEquals(about.getString(R.string.app_name), b.tvAppName.text.toString())
        assertEquals("QQ：" + meta.get("KEFU_QQ"), b.tvQQ.text.toString())
        assertTrue(b.tvAppNo.text.toString().endsWith(meta.getString("APP_NO")!!))
        click(b.tvAppNo)
        // Tapping the filing number starts a plain VIEW intent to an https address.
        val browse = startedIntent()
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals("https", browse.data?.scheme)
    }

    @Test
    fun protocolPagesShowTitleAndPageWithTheInterface() {
        // PayActivity is opened first because its tvProtocol is one of the links; the loop then
        // goes back to tapping settings rows.
        val b = settings().binding
        click(b.ivPayVip)
        val pay = next(PayActivity::class.java)
        waitFor("the product list") { (pay.binding.recycler.adapter?.itemCount ?: 0) > 0 }
        for ((row, title, page) in listOf(
            Triple(b.llSetting3, "用户协议", "user_agreement.html"), Triple(b.llSetting2, "隐私政策", "privacy_policy.html"),
            Triple(pay.binding.tvProtocol, "会员服务协议", "vip_agreement.html"),
            Triple(b.llSetting8, "个人信息收集清单", "personal_info.html"),
            Triple(b.llSetting7, "第三方SDK共享清单", "sdk_share.html"))) {
            // Each link opens ProtocolActivity with the given title and loads its page from the
            // app's assets.
            click(row)
            val protocol = next(ProtocolActivity::class.java)
            assertEquals(title, title(protocol))
            val web = shadowOf(protocol.binding.webView)
            assertEquals("file:///android_asset/protocol/$page", web.lastLoadedUrl)
            // Opening the asset throws if the page file is missing, so this proves that it exists.
            protocol.assets.open("protocol/$page").close()
            // The page gets an interface named DuanZiObject whose appName is the app's name.
            val js = web.getJavascriptInterface("DuanZiObject") as ProtocolActivity.JsInterface
            assertEquals(protocol.getString(R.string.app_name), js.appName)
        }
    }

    @Test
    fun shareShowsTheDownloadLinkAsQrCodeAndSharesIt() {
        // The nanoTime suffix gives a link no earlier value could match.
        val link = "http://127.0.0.1/download/" + System.nanoTime()
        server.setConfig(Constant.APP_DOWNLOAD_URL, link)
        try {
            click(settings().binding.llSetting5)
            val share = next(ShareActivity::class.java)
            assertEquals("分享应用", title(share))
            // Decodes the shown bitmap with ZXing, which must yield exactly the configured link.
            val qr = (share.binding.ivQrCode.drawable as BitmapDrawable).bitmap
            val pixels = IntArray(qr.width * qr.height)
            qr.getPixels(pixels, 0, qr.width, 0, 0, qr.width, qr.height)
            val source = RGBLuminanceSource(qr.width, qr.height, pixels)
            assertEquals(link, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

            click(share.binding.tvShare)
            // Share starts a chooser that wraps a SEND intent whose text contains the link.
            val chooser = startedIntent()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
        } finally {
            // Restores the download URL the other tests use.
            server.setConfig(Constant.APP_DOWNLOAD_URL, "http://127.0.0.1/download")
        }
    }

    @Test
    fun reportLoadsTheReportPageWithTheInterface() {
        click(settings().binding.llSetting6)
        val report = next(ReportActivity::class.java)
        assertEquals("举报投诉", title(report))
        // The report WebView is the first child of llWebView, not a bound view.
        val web = shadowOf(report.binding.llWebView.getChildAt(0) as WebView)
        assertEquals("file:///android_asset/protocol/report.html", web.lastLoadedUrl)
        report.assets.open("protocol/report.html").close()
        assertNotNull(web.getJavascriptInterface("DuanZiObject"))
    }
}
