package com.ly.tool.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Shown when the free uses are spent; "立即开通" calls back so the caller opens the pay page.
 */
class PayDialog(private val context: Context) {
    private var callback: OnPayCallback? = null

    fun interface OnPayCallback {
        fun onPay()
    }

    fun setListener(callback: OnPayCallback) = apply { this.callback = callback }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle("提示")
        .setMessage("免费次数已用完，开通会员后可继续使用")
        .setPositiveButton("立即开通") { _, _ -> callback?.onPay() }
        .setNegativeButton("取消", null)
        .show()
}
