/*
 * Shows one of five legal or disclosure pages in a WebView, chosen by an integer type passed in
 * the intent extra. Callers use startIntent with one of the companion constants. init reads that
 * type back and registers a JavaScript bridge that gives the page the app name, company name and
 * support QQ. It then configures the WebView, sets the title and loads the URL that PublicUtil
 * returns for that type.
 */
package com.ly.tool.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import com.ly.tool.base.BaseActivity
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.databinding.ActivityProtocolBinding
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.PublicUtil

class ProtocolActivity : BaseActivity<ActivityProtocolBinding>() {
    private var type: Int = USER_AGREEMENT

    companion object {
        /**
         * Private, so in this code startIntent is the only way to supply the type extra.
         */
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        const val USER_AGREEMENT = 1
        const val PRIVACY_POLICY = 2
        const val VIP_AGREEMENT = 3
        const val PERSONAL = 4
        const val OTHER_SDK = 5
        fun startIntent(context: Context, type: Int) {
            val intent = Intent(context, ProtocolActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)

        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra falls back to USER_AGREEMENT; a value outside 1 to 5 matches no branch
        // below, so the title is left unchanged and nothing is loaded.
        type = intent.getIntExtra(EXTRA_TYPE, USER_AGREEMENT)
        // Registered before loadUrl because an added bridge becomes visible to scripts from the
        // next page load; the QQ value comes from cached config, with
        // PublicUtil.metadata("KEFU_QQ") as the default.
        binding.webView.addJavascriptInterface(
            JsInterface(
                PublicUtil.getAppName(), PublicUtil.metadata("COMPANY_NAME"),
                CacheUtils.getConfig(SysConfigEnum.KEFU_QQ.keyName, PublicUtil.metadata("KEFU_QQ"))
            ), "DuanZiObject"
        )
        val webSettings: WebSettings = binding.webView.settings
        // 支持javascript
        webSettings.javaScriptEnabled = true
        // 支持自适应
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//单列显示
        webSettings.loadWithOverviewMode = true//加载完成调用次方法，能够自适应屏幕
        // 开启 database storage API 功能
        webSettings.databaseEnabled = true
        webSettings.setGeolocationEnabled(true)
        //  缓存
        webSettings.domStorageEnabled = true
        when (type) {
            USER_AGREEMENT -> {
                this.setTitle("用户协议")
                binding.webView.loadUrl(PublicUtil.getPrivacyPolicyUser(context))
            }
            PRIVACY_POLICY -> {
                this.setTitle("隐私政策")
                binding.webView.loadUrl(PublicUtil.getPrivacyPolicy(context))
            }
            VIP_AGREEMENT -> {
                this.setTitle("会员服务协议")
                binding.webView.loadUrl(PublicUtil.getVipPrivacy(context))
            }
            OTHER_SDK -> {
                this.setTitle("第三方SDK共享清单")
                binding.webView.loadUrl(PublicUtil.getSdkShareAgreement(context))
            }
            PERSONAL -> {
                this.setTitle("个人信息收集清单")
                binding.webView.loadUrl(PublicUtil.getInfoAgreement(context))
            }
        }
    }

    override fun createObserver() {

    }

    @Suppress("AddJavascriptInterface")
    class JsInterface {
        /**
         * Only the getters are annotated, so page script can call getAppName(), getCompanyName()
         * and getKeFuQQ() on DuanZiObject but cannot reach the setter of appName.
         */
        @get:JavascriptInterface
        var appName: String

        @get:JavascriptInterface
        val companyName: String

        @get:JavascriptInterface
        val keFuQQ: String

        constructor(appName: String, companyName: String, qq: String) {
            this.appName = appName
            this.companyName = companyName
            this.keFuQQ = qq
        }
    }
}
