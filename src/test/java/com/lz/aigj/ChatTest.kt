/*
 * Tests the chat screens from app start: a home button opens ChatAiActivity, text goes in through
 * the edit box and the send icon, and the streamed reply is read from the adapter's live list. A
 * reply is complete once it ends with marker. Results are checked in the list, in the chat rows
 * stored through the DAO, in the local use count in SpUtils, and in the server's own count.
 * withSettings changes server configuration for one test and restores the values from the
 * properties file. withChatBody points the chat host at a raw HTTP server that returns one fixed
 * body.
 */
package com.lz.aigj

import android.content.DialogInterface
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.tool.activity.LoginActivity
import com.ly.tool.net.BaseDto
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.CommonApiService
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import com.lz.aigj.activity.ChatAiActivity
import com.lz.aigj.activity.MainActivity
import com.lz.aigj.ai.AuthService
import com.lz.aigj.ai.DataUtil
import com.lz.aigj.database.DatabaseSingle
import com.lz.aigj.database.entity.ChatInfo
import com.lz.aigj.databinding.FragmentHomeBinding
import com.lz.aigj.fragment.HomeFragment
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.util.Properties

/**
 * Chat and history, from the app's start: HomeFragment role button -> ChatAiActivity -> type -> send.
 * The stand-in's reply quotes the newest question and says how many messages of context it got.
 */
class ChatTest : AppTest() {
    /**
     * The app appends this suffix to every finished reply and shows it in red; the waits use it as
     * the sign that a reply is complete.
     */
    private val marker = "\n（AI生成）"
    /**
     * A getter, so each use fetches the DAO from the current database instance.
     */
    private val dao get() = DatabaseSingle.instance.db.chatInfoDao()
    /**
     * Read relative to the working directory; these are the values withSettings restores.
     */
    private val defaults = Properties().apply { File("stubs/standin/standin.properties").reader().use { load(it) } }

    /** Runs [block] with the stand-in's settings changed, and puts them back after. */
    private fun withSettings(vararg settings: Pair<String, String>, block: () -> Unit) {
        try {
            settings.forEach { server.setConfig(it.first, it.second) }
            block()
        } finally {
            // Keys with a dot are looked up as they are, and other keys get a "config." prefix.
            // For example, "chat.maxChars" stays as is and "FREE_TRIALS" becomes
            // "config.FREE_TRIALS".
            settings.forEach { (key, _) -> server.setConfig(key, defaults.getProperty(if ('.' in key) key else "config.$key")) }
        }
    }

    /** Runs [block] with the chat endpoint answering [body] in one piece; the token still comes from the stand-in. */
    private fun withChatBody(body: String, block: () -> Unit) {
        // Port 0 lets the system pick a free port, read back below from raw.address.
        val raw = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        raw.createContext("/") { ex ->
            val bytes = body.toByteArray()
            // The request body is drained before answering.
            ex.requestBody.readBytes()
            // Length -1 sends no body at all for an empty string; otherwise the exact byte count
            // is sent, so the body arrives in one piece.
            ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        raw.start()
        // Only the chat host moves; token requests still reach the test server through the base
        // URL property.
        System.setProperty("baidu.host", "http://127.0.0.1:${raw.address.port}")
        try {
            block()
        } finally {
            System.setProperty("baidu.host", server.url())
            raw.stop(0)
        }
    }

    /** Opens a role from the home screen and waits for its greeting (the adapter's list is then the one kept). */
    private fun openRole(main: MainActivity, button: (FragmentHomeBinding) -> View): ChatAiActivity {
        click(button((main.supportFragmentManager.fragments.single() as HomeFragment).binding))
        // Waiting for the greeting makes sure the adapter's list is the one the screen keeps
        // using.
        return next(ChatAiActivity::class.java).also { chat -> waitFor("the greeting") { adapter(chat).data.isNotEmpty() } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun adapter(chat: ChatAiActivity) =
        chat.binding.recyclerView.adapter as BaseQuickAdapter<ChatInfo, BaseViewHolder>

    /** The row at [position] bound as the list shows it. */
    private fun row(chat: ChatAiActivity, position: Int): View {
        val adapter = adapter(chat)
        // Creates and binds a separate holder, so a row can be read without laying out the
        // RecyclerView.
        val holder = adapter.onCreateViewHolder(chat.binding.recyclerView, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    private fun send(chat: ChatAiActivity, text: String) {
        type(chat.binding.edittext, text)
        click(chat.binding.ivSend)
    }

    /** Sends [text], waits for the whole reply and returns it. */
    private fun ask(chat: ChatAiActivity, text: String): String {
        // Holds the live list, so the wait sees items the screen adds later.
        val data = adapter(chat).data
        val before = data.size
        send(chat, text)
        // A question and a reply make two new items, and the marker shows the reply has finished
        // streaming.
        waitFor("the reply to $text") { data.size == before + 2 && data.last().content.endsWith(marker) }
        assertEquals(text, data[before].content)
        return data.last().content
    }

    private fun stored(modelType: String) = runBlocking { dao.getInfoInModelTypeAll(modelType) }

    /**
     * The count is kept per user under the user name followed by CHAT_FUNCTION, and reads 0 when
     * unset.
     */
    private fun useCount() = SpUtils.get(CacheUtils.getUserName() + "CHAT_FUNCTION", 0) as Int

    @Test
    fun chatFromTheStartSignedOutThenSignedIn() {
        val chat = openRole(startApp()) { it.ivCommonChatAi }
        val adapter = adapter(chat)
        assertEquals(listOf("你好，我是你的AI智能专家，有什么问题都可以问我。"), adapter.data.map { it.content })

        send(chat, "你好")
        // A signed-out send shows the login dialog instead of sending, and the list keeps only the
        // greeting.
        assertEquals("您还未登录，请先登录/注册账号！", dialogMessage())
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        next(LoginActivity::class.java)
        assertEquals(1, adapter.data.size)

        val user = signUp()
        var waitingShown = false
        // Notes whether a role-2 item, the waiting row, appeared in any full refresh while the
        // reply was pending.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (adapter.data.any { it.role == 2 }) waitingShown = true
            }
        })
        val question = "$user：长城有多长？"
        send(chat, question)
        // Distinct reply lengths in the order seen; three or more mean the reply grew in several
        // steps rather than arriving at once.
        val lengths = LinkedHashSet<Int>()
        waitFor("the streamed reply") {
            val last = adapter.data.last()
            if (adapter.data.size > 2 && last.role == 0) lengths += last.content.length
            last.content.endsWith(marker)
        }
        assertTrue(waitingShown)
        // The waiting row is gone once the reply ends, leaving greeting (0), question (1) and
        // reply (0).
        assertEquals(listOf(0, 1, 0), adapter.data.map { it.role })
        assertEquals(question, adapter.data[1].content)
        assertTrue("lengths seen: $lengths", lengths.size >= 3)
        val reply = adapter.data[2].content
        assertTrue(reply, reply.startsWith("你好，我以「一位知识渊博的智能助手」的身份回答。你说的是：“$question”"))
        assertTrue(reply, "这次只收到这一条消息" in reply)
        val shown = row(chat, 2).findViewById<TextView>(R.id.tvAiContent).text as Spanned
        // Exactly one color span is set, red, and it covers the marker and nothing else.
        val red = shown.getSpans(0, shown.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, red.foregroundColor)
        assertEquals(marker, shown.subSequence(shown.getSpanStart(red), shown.getSpanEnd(red)).toString())

        // Stored (the question when sent, the reply when complete); the use counted here and on the server.
        waitFor("the use counted") { useCount() == 1 }
        // The database is shared across tests, so rows are filtered by the unique user name.
        waitFor("both stored") { stored("chat_expert").count { user in it.content } == 2 }
        assertEquals(listOf(1 to question, 0 to reply),
            stored("chat_expert").filter { user in it.content }.map { it.role to it.content })
        val counts = HttpUtils.getService(CommonApiService::class.java).getUseCount(BaseDto()).data
        assertEquals(1, counts.single { it.functionName == "CHAT_FUNCTION" }.count)
    }

    @Test
    fun refusedAndFailedSendsLeaveNoTrace() = withSettings("AITOOL_ENABLE_TEXTCENSOR" to "true", "chat.maxChars" to "2000") {
        val user = signUp()
        val chat = openRole(startApp()) { it.llHorizontalMode1 }
        val data = adapter(chat).data
        fun refused(text: String, toast: String) {
            // A copy, because the live list changes while the send is handled.
            val before = data.toList()
            // Clears toasts so an earlier identical toast cannot satisfy the wait.
            ShadowToast.reset()
            send(chat, text)
            waitForToast(toast)
            waitFor("$text gone from list and store") {
                data == before && stored("translate").none { it.content == text }
            }
        }
        refused("", "请输入文字")
        refused("$user 想了解赌博", "您输入的内容中包含敏感词，请修改后输入")

        val first = "$user 你好"
        send(chat, first)
        // Three items mean the reply has started but may still be streaming.
        waitFor("the reply to start") { data.size >= 3 }
        ShadowToast.reset()
        send(chat, "$user 再问一句")
        waitForToast("正在回答中，请回答完毕后再发送")
        waitFor("the first reply") { data.last().content.endsWith(marker) }
        // The send made during an answer was refused and never entered the list.
        assertEquals(listOf(first), data.filter { it.role == 1 }.map { it.content })

        // The server's reason follows the fixed error prefix in the toast, and the refused
        // question leaves no trace.
        refused("$user 如何看待暴力", "数据错误，请重试：输入内容不合规，请重试")
        assertTrue(stored("translate").any { it.content == first })

        // A cached token, well formed and unexpired, that the service does not know.
        SpUtils.put("AIAI_TOOL", "24.0a1b.2592000.${System.currentTimeMillis() / 1000 + 3600}.1")
        // The cached token passes the app's format and expiry check, so the request is sent and
        // the service's rejection comes back.
        refused("$user 今天星期几", "数据错误，请重试：Access token invalid or no longer valid")
        // Clears the cached token so later sends fetch a new one.
        SpUtils.put("AIAI_TOOL", "")

        // History plus question too long: retried with the question alone; the question alone too long: refused.
        server.setConfig("chat.maxChars", "40")
        // History plus this question exceeds 40 characters, so the request is retried with the
        // question alone, and the reply says it got one message.
        val reply = ask(chat, "$user 长城有多长")
        assertTrue(reply, "这次只收到这一条消息" in reply)
        // The user name, a space and 40 characters exceed the 40-character limit even alone, so
        // the send is refused.
        refused("$user " + "很".repeat(40), "数据错误，请重试：输入的文字过长，请删减后再发送")
    }

    @Test
    fun streamedEventsArrivingTogetherOrLongerThanOneReadAreParsedWholeAndAnEmptyStreamFails() {
        signUp()
        val chat = openRole(startApp()) { it.llMode5 }
        val shown = adapter(chat).data.toList()
        // An empty response makes the send fail, and the question is removed from both the list
        // and the store.
        withChatBody("") {
            send(chat, "在吗")
            waitForToast("数据错误，请重试：获取结果失败，请重试")
        }
        waitFor("the question gone") { adapter(chat).data == shown && stored("name_generator").none { it.content == "在吗" } }
        // The middle part is 600 characters long, so it arrives longer than the other events.
        val parts = listOf("你好，", "很长的回答。".repeat(100), "完毕")
        // Three events, each "data: " plus JSON and a blank line, sent together in one body; only
        // the last has is_end true.
        val body = parts.mapIndexed { i, part ->
            "data: " + JSONObject(mapOf("id" to "as-1", "sentence_id" to i, "is_end" to (i == 2), "result" to part)) + "\n\n"
        }.joinToString("")
        // The shown reply is the three parts joined in order, plus the marker.
        withChatBody(body) { assertEquals(parts.joinToString("") + marker, ask(chat, "讲个长故事")) }
    }

    @Test
    fun spentFreeUsesShowThePayDialogInsteadOfSending() = withSettings("FREE_TRIALS" to "1") {
        signUp()
        val chat = openRole(startApp()) { it.llMode4 }
        // With one free trial, this first question uses it up.
        ask(chat, "讲个冷笑话")
        waitFor("the use counted") { useCount() == 1 }
        val shown = adapter(chat).data.toList()
        fun payInsteadOfSend() {
            send(chat, "再讲一个")
            waitFor("the pay dialog") {
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true &&
                    dialogMessage() == "免费次数已用完，开通会员后可继续使用"
            }
            latestDialog().dismiss()
            assertEquals(shown, adapter(chat).data)
            // The refused text stays in the edit box and the list is unchanged.
            assertEquals("再讲一个", chat.binding.edittext.text.toString())
        }
        payInsteadOfSend()
        // Without the local count (a new install) the server's count decides.
        SpUtils.put(CacheUtils.getUserName() + "CHAT_FUNCTION", 0)
        payInsteadOfSend()
        // After the local count was reset to 0 it reads 1 again, so the server's count was applied
        // without counting the refused sends.
        assertEquals(1, useCount())
    }

    @Test
    fun reopenedRolePagesHistoryInTens() {
        val type = "historian"
        runBlocking {
            // Clears this role's rows so that exactly 25 known rows remain.
            dao.delete(*dao.getInfoInModelTypeAll(type).toTypedArray())
            val start = System.currentTimeMillis() - 3_600_000
            // Roles alternate starting from 1 (i=0 gives 1, i=1 gives 0), with times one second
            // apart from an hour ago; contents run from 第1条 to 第25条.
            for (i in 0 until 25) dao.insert(ChatInfo(type, (i + 1) % 2, start + i * 1000L, "", "第${i + 1}条"))
        }
        val all = stored(type)
        val chat = openRole(startApp()) { it.llHorizontalMode4 }
        val data = adapter(chat).data
        val swipe = chat.binding.swipeRefresh
        // Before any paging, the list holds only the hint row.
        assertEquals(1, data.size)
        fun hint() = row(chat, data.indexOfFirst { it.isIgnore }).findViewById<TextView>(R.id.tvHistoryContent).text.toString()
        assertEquals("下拉查看历史消息", hint())
        // SwipeRefreshLayout has no getter for its listener, so the private field is read to
        // trigger a refresh directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // Each refresh loads up to ten older rows: 10, then 20, then the remaining 5 for 25.
        for (n in listOf(10, 20, 25)) {
            assertTrue(swipe.isEnabled)
            swipe.isRefreshing = true
            listener.onRefresh()
            waitFor("page up to $n") { !swipe.isRefreshing }
            // Loaded rows go before the hint row, which stays last, in stored order.
            assertEquals(all.takeLast(n), data.dropLast(1))
        }
        // Once every stored row is loaded, pulling is disabled and the hint text changes.
        assertFalse(swipe.isEnabled)
        assertEquals("以上是历史消息", hint())
    }

    @Test
    fun contextWindowFollowsConfiguredRounds() = withSettings("AITOOL_CONTINUOUS_CHAT_COUNT" to "2", "FREE_TRIALS" to "10") {
        val user = signUp()
        val chat = openRole(startApp()) { it.llHorizontalMode2 }
        val q = (1..4).map { "$user 第${it}问" }
        // Two rounds = four messages: the history goes along until the next request would pass four, then restarts.
        val context = listOf("这次只收到这一条消息", "这次我收到了3条消息作为上下文，你上一次问的是：“${q[0]}”",
            "这次只收到这一条消息", "这次我收到了3条消息作为上下文，你上一次问的是：“${q[2]}”")
        // Questions 1 and 3 go alone, while 2 and 4 carry the previous round, as the expected
        // context texts show.
        for (i in 0..3) {
            val reply = ask(chat, q[i])
            assertTrue(reply, context[i] in reply)
        }
    }

    @Test
    fun requestBodyAndTokenRules() {
        val chats = listOf(ChatInfo("t", 1, 1L, "", "问"), ChatInfo("t", 0, 2L, "", "答"))
        val body = JSONObject(DataUtil.transitionData(chats, "你是一名翻译"))
        val messages = body.getJSONArray("messages")
        // Role 1 maps to "user" and role 0 to "assistant", in list order.
        assertEquals(listOf("user" to "问", "assistant" to "答"),
            (0 until messages.length()).map { messages.getJSONObject(it).run { getString("role") to getString("content") } })
        assertEquals("你是一名翻译", body.getString("system"))
        assertTrue(body.getBoolean("stream"))
        // An empty or null system prompt leaves the system key out entirely.
        for (none in listOf("", null)) assertFalse(JSONObject(DataUtil.transitionData(chats, none)).has("system"))

        val now = System.currentTimeMillis() / 1000
        // The token's last field is missing, so it is invalid even though the expiry is an hour
        // ahead.
        assertFalse(AuthService.isBaiduTokenValid("24.ab.2592000.${now + 3600}"))
        // A complete token that expired one second ago is invalid.
        assertFalse(AuthService.isBaiduTokenValid("24.ab.2592000.${now - 1}.7"))
        assertTrue(AuthService.isBaiduTokenValid("24.ab.2592000.${now + 3600}.7"))
    }
}
