/*
 * Runs a chat screen with an AI model: typed text is checked, shown, saved to a local database and
 * sent with recent context to AiInterface, whose streamed reply grows the last list item. The
 * adapter's data list is the shared state; roles 0, 1 and 2 mark AI, user and waiting entries, and
 * the isIgnore welcome entry doubles as the history divider. A send always runs in this order:
 * user message, waiting placeholder, a status 0 reply that replaces the placeholder, status 1
 * chunks, then a final status that appends a tip and saves the reply. isResponse refuses new sends
 * until onComplete, and pull-to-refresh prepends stored history page by page, newest first.
 */
package com.lz.aigj.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.ly.tool.constants.Constant
import com.ly.tool.constants.FunctionEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.ext.ensureLogin
import com.ly.tool.ext.ensureUsePay
import com.ly.tool.ext.getAiUseCount
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.AddFreeUseCountDto
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import com.ly.tool.util.TimeUtils
import com.ly.tool.util.ToastUtils
import com.lz.aigj.R
import com.lz.aigj.ai.AiInterface
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.bean.ModelInfo
import com.lz.aigj.database.DatabaseSingle
import com.lz.aigj.database.entity.ChatInfo
import com.lz.aigj.databinding.ActivityChatAiBinding
import com.lz.aigj.utils.SoftHideKeyBoardUtil
import kotlinx.coroutines.launch

/**
 * 聊天AI功能activity
 * 消息role：0为AI，1为自己，2为AI等待中
 */
class ChatAiActivity : BaseAdActivity<ActivityChatAiBinding>() {
    /**
     * Its modelType keys every database query and new ChatInfo; its title, greeting and system
     * text feed the header, the welcome item and each request.
     */
    private lateinit var info: ModelInfo
    /**
     * Set by sendData just before requestData and cleared only in onComplete, so sends stay
     * blocked through a whole reply, including an onToLongError retry.
     */
    private var isResponse = false
    private val adapter = RecyclerAdapter(R.layout.item_chat_ai)
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Next history page, counted from 1; it advances only when a page returns rows, and the
     * adapter reads it to pick the divider text.
     */
    private var page = 1
    /**
     * Stored row count for this model, read once at start; paging offsets count back from it.
     */
    private var historyCount = 0
    private var firstHistoryChatInfoId = Int.MAX_VALUE
    /**
     * Index into the sendable message list; entries at or before it are left out of requests. -1
     * keeps all.
     */
    private var continuousPosition = -1

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        StatusBarUtil.setLightMode(this)
        // ADJUST_RESIZE lets the window shrink for the keyboard so the list and input stay
        // visible.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        SoftHideKeyBoardUtil.assistActivity(this)
        // The model must come under EXTRA_DATA, as startActivity puts it. Without it this line
        // throws.
        info = intent.getParcelableExtra<ModelInfo>(Constant.EXTRA_DATA)!!
        initView()
        // The DAO calls are suspend functions, so startup reads run in a coroutine tied to the
        // activity lifecycle.
        lifecycleScope.launch {
            setIsRefreshAndWelcome(info)
        }
    }

    override fun createObserver() {

    }


    private fun addFirstWelcome() {
        val list = ArrayList<ChatInfo>()
        // isIgnore keeps this item out of every request, and time 0 makes the first user message
        // after it show a time label.
        list.add(ChatInfo(info.modelType, 0, 0L, "", info.greeting, true))
        adapter.setNewData(list)
    }

    private fun initView() {
        setTitle(info.title)
        binding.swipeRefresh.setColorSchemeResources(R.color.colorTheme)
        linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch {
                getHistoryData()
            }
        }
        // sendData runs only from the innermost callback, after the login, use-count and payment
        // helpers each call through.
        binding.ivSend.setOnClickListener {
            ensureLogin {
                getAiUseCount(FunctionEnum.CHAT_FUNCTION.name) {
                    ensureUsePay(FunctionEnum.CHAT_FUNCTION.name) {
                        sendData()
                    }
                }
            }
        }
    }


    /**
     * 校验输入后发送消息并请求AI回复
     */
    fun sendData() {
        val input = binding.edittext.text.toString()
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show("请输入文字")
            return
        }
        if (isResponse) {
            ToastUtils.show("正在回答中，请回答完毕后再发送")
            return
        }
        val aitoolBlackWords = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS)
        if (!TextUtils.isEmpty(aitoolBlackWords)) {
            var isContainsBlackWord = false
            // The config is one string of words joined by "、"; any word found anywhere in the
            // input blocks the send.
            for (value in aitoolBlackWords.split("、")) {
                if (input.contains(value)) isContainsBlackWord = true
            }
            if (isContainsBlackWord) {
                ToastUtils.show("您输入的内容中包含敏感词，请修改后输入")
                return
            }
        }

        // The user message is added before requestData so it is the last sendable entry; it is
        // saved at once, while the AI reply is saved only when complete.
        recordToDatabase(
            showChatRecord(
                info.modelType,
                1,
                System.currentTimeMillis(),
                input
            )
        )
        binding.edittext.setText("")
        // The role 2 placeholder is skipped by the context filter and later removed by
        // hideWaiting.
        adapter.showWaiting()
        isResponse = true
        requestData()
    }

    private fun requestData() {
        AiInterface.requestResponse(
            context,
            filterContinuousList(),
            info.system,
            object : AiInterface.Listener {
                override fun onSucceed(loadResultStatus: Int, data: String) {
                    // Status 0 starts the reply, 1 carries a streamed chunk, and any other value
                    // ends it.
                    when (loadResultStatus) {
                        // 开始回复
                        0 -> {
                            // The AI item lands after the placeholder, so hideWaiting then finds
                            // role 0 last and removes the entry before it.
                            showChatRecord(
                                info.modelType,
                                0,
                                System.currentTimeMillis(), data
                            )
                            adapter.hideWaiting()
                        }
                        // 回复中
                        1 -> {
                            // Relies on status 0 having already added the AI item as the last
                            // entry.
                            adapter.data[adapter.data.size - 1].content += data
                            adapter.notifyDataSetChanged()
                            recyclerScrollToBottom()
                        }
                        else -> {
                            recyclerScrollToBottom()
                            // The adapter colours exactly the marker's characters red.
                            adapter.data[adapter.data.size - 1].content += Constant.AI_TIP
                            adapter.notifyDataSetChanged()
                            // The finished reply, tip included, is the only AI row written to the
                            // database.
                            recordToDatabase(adapter.data[adapter.data.size - 1])
                            addFreeUseCount()
                        }
                    }
                }

                override fun onError(code: Int, data: String) {
                    ToastUtils.show("数据错误，请重试：$data")
                    lifecycleScope.launch {
                        deleteErrorInfoDatabase()
                    }
                    adapter.hideWaiting()
                }

                override fun onToLongError() {
                    val list = adapter.data.filter {
                        !it.isIgnore && (it.role == 1 || it.role == 0) && it.id == 0
                    }
                    // With n sendable entries only index n-1, the newest user message, is kept for
                    // the retry; e.g. 6 entries give 4, so only the sixth is sent.
                    continuousPosition = list.size - 2
                    requestData()
                }

                override fun onComplete() {
                    isResponse = false
                }
            })
    }

    private fun recyclerScrollToBottom() {
        try {
            //最后一个有可能是当前回复的，不是完整的View，所以偏移量=列表高度-最后一个高度
            val offset = if (linearLayoutManager.childCount > 0) {
                val lastView =
                    linearLayoutManager.findViewByPosition(adapter.data.size - 1)
                // Aligns the bottom of the last item with the bottom of the list; e.g. a 1600 px
                // list and a 400 px item give offset 1200. If that position has no view yet, !!
                // throws and the catch falls back.
                binding.recyclerView.height - lastView!!.height
            } else {
                0
            }
            linearLayoutManager.scrollToPositionWithOffset(
                adapter.data.size - 1,
                offset
            )

        } catch (e: Exception) {
            //出错时直接滚动到最后一项
            e.printStackTrace()
            binding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }
    }


    private fun addFreeUseCount() {
        lifecycleScope.launch {
            val freeTrials = CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS)
            val currentUsageCount = SpUtils.get(
                CacheUtils.getUserName() + FunctionEnum.CHAT_FUNCTION.name, 0
            ) as Int
            // E.g. 3 free trials and a counter of 2 allow one more call; afterwards 3 <= 3 returns
            // early.
            if (freeTrials <= 0 || freeTrials <= currentUsageCount) {
                return@launch
            }
            HttpUtils.getService(ServiceApiKotlin::class.java)
                .addFreeUseCount(AddFreeUseCountDto(FunctionEnum.CHAT_FUNCTION.name))
            // The counter, keyed by user name plus function name, is read again after the service
            // call and stored plus one.
            val original = SpUtils.get(
                CacheUtils.getUserName() + FunctionEnum.CHAT_FUNCTION.name, 0
            ) as Int
            SpUtils.put(CacheUtils.getUserName() + FunctionEnum.CHAT_FUNCTION.name, original + 1)
        }
    }

    private fun filterContinuousList(): ArrayList<ChatInfo> {
        // Sendable entries: not the welcome item, AI or user roles only (never the placeholder),
        // and only items whose id is 0.
        val filterList = adapter.data.filter {
            !it.isIgnore && (it.role == 1 || it.role == 0) && it.id == 0
        }
        var currentIndex = 0

        // currentIndex - 1 is the element's index, so only entries after continuousPosition
        // remain.
        val tempList = filterList.filter {
            currentIndex++
            currentIndex - 1 > continuousPosition
        }

        val maxChatCount = CacheUtils.getConfigInt(SysConfigEnum.AITOOL_CONTINUOUS_CHAT_COUNT)
        // Each exchange is one user and one AI message, hence doubled.
        val countValidate = maxChatCount * 2
        val continuousList = ArrayList<ChatInfo>()
        // Over the limit only the newest entry is sent and the window restarts from it: a count of
        // 3 allows 6, so with continuousPosition -1 and 7 entries only the seventh is sent,
        // continuousPosition becomes 5, and the next turn sends indices 6 to 8. A count of 0 sends
        // only the newest entry every time.
        if (tempList.size > countValidate) {
            continuousList.add(tempList[tempList.size - 1])
            continuousPosition = filterList.size - 2
        } else {
            continuousList.addAll(tempList)
        }
        return continuousList
    }


    private fun recordAndShow(
        modelType: String,
        role: Int,
        time: Long,
        content: String
    ) {
        var timeShow = ""

        if (role == 1) {

            if (adapter.data.size > 0 && time - adapter.data[adapter.data.size - 1].time > 5 * 60 * 1000) {
                timeShow = TimeUtils.parse(time, "HH:mm")
            }
        }
        val chatInfo = ChatInfo(
            modelType,
            role,
            time,
            timeShow,
            content,
            false
        )

        adapter.data.add(
            chatInfo
        )
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(adapter.data.size - 1)

        lifecycleScope.launch {
            setDatabase(chatInfo)
        }


    }

    /**
     * 仅显示聊天记录，不记录
     */
    private fun showChatRecord(
        modelType: String,
        role: Int,
        time: Long,
        content: String
    ): ChatInfo {
        var timeShow = ""
        // Only user messages get a label, and only more than 300000 ms after the last item; a gap
        // of 301000 ms shows "HH:mm".
        if (role == 1) {
            if (adapter.data.size > 0 && time - adapter.data[adapter.data.size - 1].time > 5 * 60 * 1000) {
                timeShow = TimeUtils.parse(time, "HH:mm")
            }
        }
        val chatInfo = ChatInfo(
            modelType,
            role,
            time,
            timeShow,
            content,
            false
        )

        adapter.data.add(
            chatInfo
        )
        adapter.notifyDataSetChanged()
        recyclerScrollToBottom()
        // Returned so sendData saves the same object it displayed.
        return chatInfo
    }

    private fun recordToDatabase(chatInfo: ChatInfo) {
        lifecycleScope.launch {
            setDatabase(chatInfo)
        }
    }

    private suspend fun setDatabase(
        chatInfo: ChatInfo
    ) {
        val chatInfoDao = DatabaseSingle.instance.db.chatInfoDao()
        chatInfoDao.insert(chatInfo)
    }

    /**
     * Pull-to-refresh is enabled only when this model has stored history. firstHistoryChatInfoId
     * stays Int.MAX_VALUE when no rows exist.
     */
    private suspend fun setIsRefreshAndWelcome(info: ModelInfo) {
        val chatInfoDao = DatabaseSingle.instance.db.chatInfoDao()
        historyCount = chatInfoDao.getModelTypeCount(info.modelType)
        binding.swipeRefresh.isEnabled = historyCount > 0
        // The first stored row's id is kept as the bound passed to every page query.
        val listFirst = chatInfoDao.getModelTypeFirst(info.modelType)
        if (listFirst.isNotEmpty()) {
            firstHistoryChatInfoId = listFirst.first().id
        }
        addFirstWelcome()
    }


    /**
     * Pages hold DATABASE_PAGE_SIZE (10) rows, counted back from the end. With historyCount 25:
     * page 1 uses offset 15, page 2 uses offset 5, and page 3 uses offset -5 with limit cut to 5.
     */
    suspend fun getHistoryData() {
        var limit = Constant.DATABASE_PAGE_SIZE
        var offset = historyCount - page * Constant.DATABASE_PAGE_SIZE
        if (offset < 0) {
            limit = Constant.DATABASE_PAGE_SIZE + offset
        }
        val chatInfoDao = DatabaseSingle.instance.db.chatInfoDao()
        val historyList = chatInfoDao.getInfoInModelTypePage(
            info.modelType,
            firstHistoryChatInfoId,
            limit,
            offset
        )
        if (historyList.isNotEmpty()) {
            // Older rows go in at index 0, ahead of the welcome item, which then sits between
            // history and the new chat.
            adapter.data.addAll(0, historyList)
            adapter.notifyDataSetChanged()
            page++
        }
        cancelLoading()
        // A short page or an offset at or below zero means the oldest rows are loaded; e.g. with
        // 20 rows, page 2 has offset 0 and refresh is turned off.
        if (historyList.size < Constant.DATABASE_PAGE_SIZE || offset <= 0) {
            binding.swipeRefresh.isEnabled = false
        }
    }

    suspend fun deleteErrorInfoDatabase() {
        // Removes the user message if it is the entry before last (the last being the placeholder
        // or a partial reply), else the last entry. Needs at least two entries, which the welcome
        // item and user message provide.
        val position: Int = if (adapter.data[adapter.data.size - 2].role == 1) {
            adapter.data.size - 2
        } else {
            adapter.data.size - 1
        }
        val info = adapter.data[position]
        val chatInfoDao = DatabaseSingle.instance.db.chatInfoDao()
        // The database row is matched by the entry's time value.
        chatInfoDao.delete(info.time)

        adapter.data.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    private fun cancelLoading() {
        binding.swipeRefresh.isRefreshing = false
    }


    companion object {
        /**
         * Stores the model under EXTRA_DATA, the key init reads back.
         */
        fun startActivity(context: Context, info: ModelInfo) {
            val intent = Intent(context, ChatAiActivity::class.java)
            intent.putExtra(Constant.EXTRA_DATA, info)
            context.startActivity(intent)
        }
    }

    inner class RecyclerAdapter(
        layoutResId: Int
    ) :
        BaseQuickAdapter<ChatInfo, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: ChatInfo) {
            helper.setGone(R.id.tvTime, TextUtils.isEmpty(item.showTime))
            if (!TextUtils.isEmpty(item.showTime)) {
                helper.setText(R.id.tvTime, item.showTime)
            }
            helper.getView<View>(R.id.aiLayout).visibility =
                if (item.role == 0) View.VISIBLE else View.GONE
            if (item.role == 0) {
                if (item.content.contains(Constant.AI_TIP)) {
                    val aiContent = SpannableString(item.content)
                    // Colours the last AI_TIP.length characters, where requestData appended the
                    // tip.
                    aiContent.setSpan(
                        ForegroundColorSpan(Color.RED),
                        item.content.length - Constant.AI_TIP.length,
                        item.content.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    helper.setText(R.id.tvAiContent, aiContent)
                } else {
                    helper.setText(R.id.tvAiContent, item.content)
                }
            }
            helper.getView<View>(R.id.meLayout).visibility =
                if (item.role == 1) View.VISIBLE else View.GONE
            if (item.role == 1) {
                helper.setText(R.id.tvMeContent, item.content)
            }

            helper.getView<View>(R.id.aiWaitingLayout).visibility =
                if (item.role == 2) View.VISIBLE else View.GONE

            val gifImageView = helper.getView<ImageView>(R.id.ivLoadAiMessage)
            gifImageView.visibility =
                if (item.role == 2) View.VISIBLE else View.GONE
            if (item.role == 2) {
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.load_ai_message)
                    .into(gifImageView)
            }
            // Only the isIgnore item shows the divider, and only when stored history exists; on
            // page 1 it prompts a pull, afterwards it says history is above.
            helper.getView<View>(R.id.historyLayout).visibility =
                if (historyCount > 0 && item.isIgnore) View.VISIBLE else View.GONE

            if (historyCount > 0 && item.isIgnore) {
                helper.setText(
                    R.id.tvHistoryContent,
                    if (page == 1) "下拉查看历史消息" else "以上是历史消息"
                )
            }
        }

        fun showWaiting() {
            // The placeholder has no type, time 0 and no text, and is never saved.
            val chatInfo = ChatInfo(
                "",
                2,
                0L,
                "",
                "",
                false
            )
            adapter.data.add(
                chatInfo
            )
            adapter.notifyDataSetChanged()
            recyclerScrollToBottom()
        }

        fun hideWaiting() {
            // E.g. [user, waiting, ai] ends in role 0, so offset 2 removes the waiting item;
            // [user, waiting] gives offset 1.
            val offset = if (adapter.data[adapter.data.size - 1].role == 2) {
                1
            } else {
                2
            }

            adapter.data.removeAt(adapter.data.size - offset)
            adapter.notifyDataSetChanged()
            recyclerScrollToBottom()

        }
    }


}
