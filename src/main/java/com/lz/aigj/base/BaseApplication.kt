/*
 * Sets up process-wide state at startup. attachBaseContext installs MultiDex, and onCreate stores
 * the instance in the companion and runs each ToolModuleInit. initSDK is separate from onCreate
 * and starts Umeng analytics and the ZXing display options only when called. It reads its key and
 * channel from manifest metadata through PublicUtil.
 */
package com.lz.aigj.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.ly.tool.base.ToolModuleInit
import com.ly.tool.util.PublicUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.uuzuche.lib_zxing.activity.ZXingLibrary

/**
 * 自定义application类
 */
class BaseApplication : Application() {

    companion object {

        /**
         * This is set in onCreate, so reading instance before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var app: BaseApplication

        /**
         * app instance
         */
        val instance: BaseApplication
            get() = app


        fun initSDK(context: Context) {
            initUmeng(context)
            ZXingLibrary.initDisplayOpinion(context)
        }

        /**
         * 友盟初始化
         */
        private fun initUmeng(context: Context) {
            var umengChannel: String = PublicUtil.metadata("UMENG_CHANNEL")
            // A channel of exactly "360" is sent as "c360"; any other value passes through
            // unchanged.
            if ("360" == umengChannel) {
                umengChannel = "c360"
            }
            // ICCID, IMEI and IMSI collection are switched off before init is called.
            UMConfigure.enableIccidCollection(false)
            UMConfigure.enableImeiCollection(false)
            UMConfigure.enableImsiCollection(false)
            UMConfigure.init(
                context,
                PublicUtil.metadata("UMENG_APPKEY"),
                umengChannel,
                UMConfigure.DEVICE_TYPE_PHONE, null
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setLogEnabled(false)
        }
    }

    /**
     * 初始化工具
     */
    private val moduleInitList = arrayListOf<ToolModuleInit>(ToolModuleInit())

    override fun onCreate() {
        super.onCreate()
        app = this
        moduleInitList.forEach {
            it.onCreate(this, this)
        }
    }

    /**
     * 增加分包
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed before onCreate, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this)
    }
}
