/*
 * Keeps the Application from onCreate in a static field for utility code; being lateinit, reading
 * it before onCreate throws.
 */
package com.ly.tool.base

import android.app.Application
import android.content.Context

/**
 * 工具模块初始化，保存 Application 供工具类使用
 */
open class ToolModuleInit {
    fun onCreate(application: Application, context: Context) {
        Companion.application = application
    }

    companion object {
        @JvmStatic
        lateinit var application: Application
    }
}
