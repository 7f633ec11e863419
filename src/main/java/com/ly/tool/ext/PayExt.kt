/*
 * Gates features on PayUtil.ensureUse. ensureUsePayResult runs the callback when the check passes,
 * and otherwise shows PayDialog, whose pay button opens PayActivity. ensureUse runs the callback
 * or does nothing, and ensureUsePay is ensureUsePayResult without a launcher. getAiUseCount works
 * on the network executor, reads or refreshes a cached use count per user and function, then runs
 * the callback on the UI thread.
 */
package com.ly.tool.ext

import android.app.Service
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ly.tool.activity.PayActivity
import com.ly.tool.dialog.PayDialog
import com.ly.tool.net.AppExecutors
import com.ly.tool.net.BaseDto
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.CommonApiService
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils

/**
 * Runs the callback if the function may be used, otherwise shows the pay dialog.
 * If a launcher is given, the pay page is opened through it.
 */
fun Context.ensureUsePayResult(
    functionName: String,
    callback: () -> Unit,
    launcher: ActivityResultLauncher<Intent>?=null//接收支付结果
) {
    if (PayUtil.ensureUse(functionName)) {
        callback()
    } else {
        // 统一显示支付对话框
        PayDialog(this)
            .setListener(object : PayDialog.OnPayCallback {
                override fun onPay() {
                    if (launcher != null) {
                        // Going through the launcher lets the caller receive PayActivity's result;
                        // the plain start below returns none.
                        launcher.launch(Intent(this@ensureUsePayResult, PayActivity::class.java))
                    }else{
                        this@ensureUsePayResult.startActivity(
                            Intent(this@ensureUsePayResult, PayActivity::class.java)
                                .applyIf(this@ensureUsePayResult is Service) {
                                    // A Service has no activity task, so starting an activity from
                                    // it needs FLAG_ACTIVITY_NEW_TASK.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                        )
                    }
                }
            }).show()
    }
}
fun Context.ensureUse(
    functionName: String,
    callback: () -> Unit
) {
    // Unlike ensureUsePayResult, a failed check here shows nothing and drops the callback.
    if (PayUtil.ensureUse(functionName)) {
        callback()
    }
}

fun Context.ensureUsePay(
    functionName: String,
    callback: () -> Unit){
    ensureUsePayResult(functionName,callback,null)
}

fun Context.getAiUseCount(functionName: String, callback: () -> Unit){
    AppExecutors.runNetworkIO {
        try {
            // The key joins user name and function name, so user "amy" with "chat" reads "amychat"
            // and each user keeps their own count.
            val count = SpUtils.get(CacheUtils.getUserName() + functionName, 0) as Int
            // A cached count above zero skips the request, but a stored 0 is fetched again on
            // every call.
            if (count > 0) {
                AppExecutors.runOnUi {
                    callback() // 更新UI
                }
                return@runNetworkIO
            }
            val response = HttpUtils.getService(CommonApiService::class.java).getUseCount(BaseDto())
            if (response.success()) {
                if (!response.data.isNullOrEmpty()) {
                    val useCount = response.data.firstOrNull { it.functionName == functionName }
                    // A function missing from the list is stored as 0; with empty data nothing is
                    // stored, yet the callback still runs.
                    SpUtils.put(CacheUtils.getUserName() + functionName, useCount?.count ?: 0)
                }
                // 同步更新UI（切换到主线程）
                AppExecutors.runOnUi {

                    callback()
                }
            } else {
                AppExecutors.runOnUi {
                    toast( response.message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppExecutors.runOnUi {
                toast( "获取已使用次数失败，请重试")

            }
        }
    }
}
