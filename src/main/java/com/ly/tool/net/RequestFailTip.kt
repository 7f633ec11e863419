/*
 * Shows a failed LoadState's message as a short toast on the given context.
 */
package com.ly.tool.net

import android.content.Context
import com.ly.tool.ext.toast
import com.ly.tool.net.common.LoadState

/**
 * 请求失败提示
 */
object RequestFailTip {
    @JvmStatic
    fun execute(context: Context, fail: LoadState.Fail) {
        context.toast(fail.message)
    }
}
