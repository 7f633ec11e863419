package com.ly.tool.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.ly.tool.activity.LoginActivity

/**
 * Single shared prompt, reached through instance, so that every screen checks and dismisses the
 * same dialog.
 */
class NotLoginTip private constructor() {
    @SuppressLint("CheckResult")
    fun show(ctx: Context, confirm: () -> Unit = {}, cancel: () -> Unit = {}) {
        // Do not open a second dialog while one is still showing
        if (dialogTextViewBuilder != null && dialogTextViewBuilder?.alertDialog?.isShowing!!) {
            return
        }
        // Each show builds a new dialog and replaces the stored one, so cancel only reaches the
        // most recent prompt. Closing it drops the stored one, so no closed screen stays held.
        dialogTextViewBuilder = DialogTextViewBuilder.Builder(ctx, "提示", "您还未登录，请先登录/注册账号！", "登录")
            .twoButton("取消").listener(object : DialogTextViewBuilder.DialogOnClickListener {
                override fun confirm() {
                    dialogTextViewBuilder = null
                    // The login page opens before the caller's confirm runs, so the callback sees
                    // the login page already launched.
                    ctx.startActivity(Intent(ctx, LoginActivity::class.java))
                    confirm.invoke()
                }

                override fun cancel() {
                    dialogTextViewBuilder = null
                    cancel.invoke()
                }
            }).isCancelable()
            .build(false)
    }
    fun cancel(){
        // Dismisses only while the dialog is showing; with no dialog built yet this does nothing.
        if (dialogTextViewBuilder != null && dialogTextViewBuilder?.alertDialog?.isShowing!!) {
            dialogTextViewBuilder?.alertDialog?.dismiss()
        }
        dialogTextViewBuilder = null
    }
    companion object {
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){NotLoginTip()}
        private var dialogTextViewBuilder: DialogTextViewBuilder? = null
    }
}
