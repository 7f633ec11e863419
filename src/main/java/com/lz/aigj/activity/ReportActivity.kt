/*
 * Shows the bundled report page in a WebView created in code and added to the layout's container.
 * JavaScript is on, and a bridge object carries the app name, the company name and a KEFU_QQ
 * contact.
 */
package com.lz.aigj.activity

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.ly.tool.activity.ProtocolActivity
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.PublicUtil
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.databinding.ActivityWebBinding

/**
 * Shows the report page in a web view, with the same DuanZiObject interface as the protocol pages.
 */
class ReportActivity : BaseAdActivity<ActivityWebBinding>() {
    override fun createObserver() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setTitle("举报投诉")
        val webView = WebView(this)
        // The page can call the bridge only while JavaScript is on.
        webView.settings.javaScriptEnabled = true
        // The contact comes from the server config and falls back to the manifest KEFU_QQ
        // meta-data only when the key is missing; a stored empty string is used as is.
        webView.addJavascriptInterface(
            ProtocolActivity.JsInterface(
                PublicUtil.getAppName(), PublicUtil.metadata("COMPANY_NAME"),
                CacheUtils.getConfig(SysConfigEnum.KEFU_QQ.keyName, PublicUtil.metadata("KEFU_QQ"))
            ), "DuanZiObject"
        )
        // MATCH_PARENT on both sides lets the WebView fill the container.
        binding.llWebView.addView(
            webView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The page loads last, once the bridge exists, so scripts run at load time can reach it.
        webView.loadUrl("file:///android_asset/protocol/report.html")
    }
}
