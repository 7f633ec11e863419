/*
 * Shows the home screen: it loads the model presets bundled as a JSON asset into list, then wires
 * each tile so a click opens the chat screen with the preset whose title equals a fixed string,
 * plus one tile that opens settings. Loading happens at the start of init, so by the time any tile
 * can be clicked the lookup has data to search. Login and logout events both arrive on the main
 * thread and go to the same getData refresh.
 */
package com.lz.aigj.fragment

import android.app.Service
import android.content.Intent
import android.os.Bundle
import com.ly.tool.base.BaseFragment
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.ext.applyIf
import com.lz.aigj.eventbus.ExitLoginEventBus
import com.ly.tool.util.FileUtils
import com.ly.tool.util.PublicUtil
import com.lz.aigj.activity.ChatAiActivity
import com.lz.aigj.activity.SettingActivity
import com.lz.aigj.bean.ModelInfo
import com.lz.aigj.databinding.FragmentHomeBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class HomeFragment: BaseFragment<FragmentHomeBinding>() {
    /**
     * Presets parsed from the asset, in file order; empty until init runs.
     */
    var list: List<ModelInfo> = arrayListOf()
    override fun createObserver() {

    }

    override fun init(savedInstanceState: Bundle?) {
        // Must be filled before the listeners below can fire, because every chat tile resolves its
        // preset from this list.
        list = getModelList()
        binding.tvName.text = PublicUtil.getAppName()
        binding.llSetting.setOnClickListener {
            val context = requireContext()
            // A Service context needs a new task to start an activity
            context.startActivity(Intent(context, SettingActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        // Each label passed to goToChatAi must match a title in the asset exactly, otherwise
        // titleToData throws when the tile is tapped.
        binding.ivCommonChatAi.setOnClickListener {
            goToChatAi("Ai智能专家")
        }
        binding.llHorizontalMode1.setOnClickListener {
            goToChatAi("智能翻译")
        }
        binding.llHorizontalMode2.setOnClickListener {
            goToChatAi("文本续写")
        }
        binding.llHorizontalMode3.setOnClickListener {
            goToChatAi("工作总结")
        }
        binding.llHorizontalMode4.setOnClickListener {
            goToChatAi("历史学家")
        }

        binding.llMode1.setOnClickListener {
            goToChatAi("诗歌情诗")
        }
        binding.llMode2.setOnClickListener {
            goToChatAi("饮食计划")
        }
        binding.llMode3.setOnClickListener {
            goToChatAi("高情商表达")
        }
        binding.llMode4.setOnClickListener {
            goToChatAi("冷笑话生成器")
        }
        binding.llMode5.setOnClickListener {
            goToChatAi("名字生成器")
        }
        binding.llMode6.setOnClickListener {
            goToChatAi("AI医生")
        }
        binding.llMode7.setOnClickListener {
            goToChatAi("生日祝福")
        }
        binding.llMode8.setOnClickListener {
            goToChatAi("秒懂职业技能")
        }
    }

    private fun goToChatAi(title: String) {
        ChatAiActivity.startActivity(requireContext(), titleToData(title))
    }

    private fun getModelList(): List<ModelInfo> {
        val dataList = arrayListOf<ModelInfo>()
        // Reads the whole asset into one string and parses it as a top-level JSON array.
        val jsonArray = JSONArray(FileUtils.getStringBuffer(requireContext().assets.open("model.json")).toString())
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.optJSONObject(i)
            // A missing title throws JSONException, while the other three fields fall back to an
            // empty string when absent.
            dataList.add(ModelInfo(jsonObject.getString("title"), jsonObject.optString("modelType"), jsonObject.optString("greeting"), jsonObject.optString("system")))
        }
        return dataList
    }

    private fun titleToData(title: String): ModelInfo {
        // Returns the first preset with an equal title, so with duplicates the earlier one in the
        // file wins; no match throws NoSuchElementException.
        return list.first { it.title == title }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSucceed(loginSucceedEvent: LoginSucceedEvent) {
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitLogin(exitLoginEvent: ExitLoginEventBus) {
        getData()
    }

    private fun getData() {
    }

    override fun useEventBus(): Boolean = true
}
