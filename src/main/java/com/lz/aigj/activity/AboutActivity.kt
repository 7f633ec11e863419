/*
 * Fills the about screen with the app icon, version name and app name from the package info, plus
 * the QQ and record number values read through PublicUtil.metadata; tapping the record number
 * opens the filing website in a browser.
 */
package com.lz.aigj.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ly.tool.util.PublicUtil
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.databinding.ActivityAboutBinding

class AboutActivity : BaseAdActivity<ActivityAboutBinding>() {
    override fun createObserver() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setTitle("关于我们")
        binding.ivIcon.setImageResource( PublicUtil.getAppInfo().applicationInfo.icon)
        binding.tvAppVersion.text="V "+PublicUtil.getAppInfo().versionName
        binding.tvAppName.text=PublicUtil.getAppName()
        binding.tvQQ.text="QQ："+PublicUtil.metadata("KEFU_QQ")
        binding.tvAppNo.text="APP备案号："+PublicUtil.metadata("APP_NO")
        binding.tvAppNo.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
            // Starts the browser in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

}
