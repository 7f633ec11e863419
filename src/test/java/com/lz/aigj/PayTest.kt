/*
 * Drives VIP purchase end to end against the test server. A chat whose free trials are spent is
 * blocked by a dialog, and that dialog leads to PayActivity, where the agreement checkbox must be
 * ticked before an order is created on the server. The test completes payment by marking that
 * order paid and resuming PayActivity, after which CacheUtils reports AI_TOOL usable. Two tests
 * change server config and set it back in finally blocks, because later tests read the same
 * config. The last test checks PayUtil.ensureUse case by case against trials left, feature expiry
 * and the isFree config.
 */
package com.lz.aigj

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.ly.tool.activity.PayActivity
import com.ly.tool.adapter.ProductAdapter
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.ext.PayUtil
import com.ly.tool.net.common.vo.UserFeatureVO
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import com.lz.aigj.activity.ChatAiActivity
import com.lz.aigj.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** VIP purchase: the free-use gate, PayDialog, PayActivity with its products, the order and its paid state. */
class PayTest : AppTest() {
    /**
     * Text of the gate dialog, passed to waitForDialog to find it each time it appears.
     */
    private val spent = "免费次数已用完，开通会员后可继续使用"

    /**
     * Lays the chat out very tall so every message row is laid out before its text is read;
     * finished AI replies are the texts that end with the generated marker.
     */
    private fun replies(chat: ChatAiActivity): Int {
        layOut(chat, height = 20000)
        return texts(chat.binding.recyclerView).count { it.endsWith("（AI生成）") }
    }

    /** Types [text] and taps send; when [replied] is set, waits for that many finished replies. */
    private fun send(chat: ChatAiActivity, text: String, replied: Int? = null) {
        type(chat.binding.edittext, text)
        click(chat.binding.ivSend)
        if (replied != null) waitFor("reply $replied") { replies(chat) == replied }
    }

    private fun openChat(main: MainActivity): ChatAiActivity {
        click(home(main).binding.ivCommonChatAi)
        val chat = next(ChatAiActivity::class.java)
        waitFor("the greeting") { chat.binding.recyclerView.adapter!!.itemCount == 1 } // as a person waits to see it
        return chat
    }

    /**
     * Waits for the three products, then lays the screen out so that their rows exist as children
     * for row() to read.
     */
    private fun products(pay: PayActivity): ProductAdapter {
        val adapter = pay.binding.recycler.adapter as ProductAdapter
        waitFor("products") { adapter.itemCount == 3 }
        layOut(pay, height = 2000)
        return adapter
    }

    /**
     * Row i of the product list; only meaningful after products() has laid the list out.
     */
    private fun row(pay: PayActivity, i: Int) = pay.binding.recycler.getChildAt(i)

    @Test
    fun spentTrialsGateTheChatUntilTheOrderIsPaid() {
        // One free trial, so the first reply spends it and the second send must be gated.
        server.setConfig("FREE_TRIALS", "1")
        try {
            val user = signUp()
            val main = startApp()
            val settings = openSettings(main)
            assertEquals("普通用户", settings.binding.tvLoginStatus.text.toString())
            assertEquals(View.VISIBLE, settings.binding.ivPayVip.visibility)
            val chat = openChat(main)
            send(chat, "你好", replied = 1)
            // The use counter is stored under the user plus the feature key; at 1 it equals
            // FREE_TRIALS, so the next send is refused.
            waitFor("the use counted") { SpUtils.get(user + "CHAT_FUNCTION", 0) == 1 }

            // The gated send adds neither a reply nor the question itself to the list.
            send(chat, "再问一次")
            val gate = waitForDialog(spent)
            assertEquals(1, replies(chat))
            assertFalse("再问一次" in texts(chat.binding.recyclerView))
            clickDialog(DialogInterface.BUTTON_POSITIVE, gate)
            // A controller rather than the activity, so the screen can be paused and resumed
            // later.
            val payScreen = nextController(PayActivity::class.java)
            val pay = payScreen.get()
            products(pay)
            assertEquals(listOf("1个月", "19.9", "元"), texts(row(pay, 0)))

            // Without the agreement ticked, the pay tap only toasts, and the server's last order
            // number stays the same.
            val before = server.lastOrderNo()
            click(pay.binding.llWxPay)
            assertEquals("请先阅读并同意会员服务协议", lastToast())
            assertEquals(before, server.lastOrderNo())
            tick(pay.binding.checkbox)
            click(pay.binding.llWxPay)
            // Ticking and tapping again creates a new order, which is reported unpaid while the
            // screen stays open.
            waitForToast("订单未支付")
            val order = server.lastOrderNo()
            assertNotEquals(before, order)
            assertFalse(pay.isFinishing)
            // While the order is unpaid, send still brings the gate back and AI_TOOL stays
            // unusable.
            click(chat.binding.ivSend)
            waitForDialog(spent, gate).dismiss()
            assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL))

            assertTrue(server.markPaid(order)) // the test's own call, as a payment app would
            // Resuming makes PayActivity check the now-paid order; it then toasts success,
            // finishes and grants AI_TOOL.
            payScreen.pause().resume()
            waitForToast("支付成功")
            assertTrue(pay.isFinishing)
            assertTrue(CacheUtils.canUse(FeatureEnum.AI_TOOL))
            // settings was not resumed: PaySucceedEventBus updated it
            assertEquals("VIP会员", settings.binding.tvLoginStatus.text.toString())
            assertEquals(View.GONE, settings.binding.ivPayVip.visibility)
            // The blocked question is still in the input, so tapping send alone now yields reply
            // 2.
            click(chat.binding.ivSend)
            waitFor("reply 2") { replies(chat) == 2 }
        } finally {
            // Puts back the trial count that the other tests expect.
            server.setConfig("FREE_TRIALS", "3")
        }
    }

    @Test
    fun productRowsShowFeatureTextAndKeepOneSelection() {
        signUp()
        click(openSettings(startApp()).binding.ivPayVip)
        val pay = next(PayActivity::class.java)
        val adapter = products(pay)
        assertEquals(listOf("1年", "98", "元"), texts(row(pay, 1)))
        assertEquals(listOf("永久会员", "168", "元"), texts(row(pay, 2)))
        // A row counts as selected when its tvTime has the highlight colour; at first this is row
        // 0, whose product id is 1.
        fun checked() = (0 until 3).map {
            row(pay, it).findViewById<TextView>(R.id.tvTime).currentTextColor == Color.parseColor("#00B7EE")
        }
        assertEquals(listOf(true, false, false), checked())
        assertEquals(1L, adapter.checkedProduct.id)
        click(row(pay, 1))
        // Lays the list out again so that the rebound rows show the new colours.
        layOut(pay, height = 2000)
        assertEquals(listOf(false, true, false), checked())
        // The adapter's data keeps exactly one checked flag, moved to product id 2.
        assertEquals(listOf(false, true, false), adapter.datas.map { it.checked })
        assertEquals(2L, adapter.checkedProduct.id)
    }

    @Test
    fun ensureUseAllowsFreeAppVipOrTrialsLeft() {
        val user = signUp()
        startApp()
        val chat = "CHAT_FUNCTION"
        val trials = CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS)
        // With the configured trial count, for example 3, a stored 2 still allows use and a stored
        // 3 refuses it.
        SpUtils.put(user + chat, trials - 1)
        assertTrue("trials left", PayUtil.ensureUse(chat))
        SpUtils.put(user + chat, trials)
        assertFalse("trials spent", PayUtil.ensureUse(chat))

        // Replaces the user's features with one AI_TOOL entry; a null expireTime is parsed as no
        // expiry.
        fun features(expire: Long?) = CacheUtils.setUserFeatures(Gson().fromJson(
            """[{"feature":"AI_TOOL","expireTime":$expire}]""", Array<UserFeatureVO>::class.java).toList())
        // Expiry one minute ahead allows use, one minute behind refuses it, and null allows it.
        features(System.currentTimeMillis() + 60_000)
        assertTrue("VIP", PayUtil.ensureUse(chat))
        features(System.currentTimeMillis() - 60_000)
        assertFalse("VIP expired", PayUtil.ensureUse(chat))
        features(null)
        assertTrue("VIP for ever", PayUtil.ensureUse(chat))
        features(System.currentTimeMillis() - 60_000) // trials spent, no VIP: only isFree can allow it now

        // Starting the app again reloads the configs, so ensureUse sees isFree and allows use
        // despite spent trials and no VIP.
        server.setConfig("isFree", "true")
        try {
            startApp()
            assertTrue("free app", PayUtil.ensureUse(chat))
        } finally {
            server.setConfig("isFree", "false")
        }
    }
}
