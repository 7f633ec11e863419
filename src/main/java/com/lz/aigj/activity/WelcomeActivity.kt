package com.lz.aigj.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ly.tool.base.BaseActivity
import com.ly.tool.net.common.LoadState
import com.ly.tool.util.PublicUtil
import com.ly.tool.viewmodel.LoginViewModel
import com.lz.aigj.base.BaseApplication
import com.lz.aigj.databinding.ActivityWelcomeBinding

/**
 * Launcher: starts the SDKs, fetches the server configs, then opens MainActivity whether the
 * fetch answered or failed.
 */
class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {
    private val viewModel: LoginViewModel by viewModels()

    override fun init(savedInstanceState: Bundle?) {
        binding.tvName.text = PublicUtil.getAppName()
        BaseApplication.initSDK(applicationContext)
        viewModel.getConfigs()
    }

    override fun createObserver() {
        viewModel.configsLiveData.observe(this) { goMain() }
        viewModel.loadStateLiveData.observe(this) { if (it is LoadState.Fail) goMain() }
    }

    /**
     * A failed answer arrives twice (configsLiveData, then Fail), so only the first one opens.
     */
    private fun goMain() {
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
