package com.ly.tool.one_click_login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ly.tool.activity.LoginActivity
import com.ly.tool.ext.applyIf

/**
 * Opens the account login screen. A carrier one-key login is a sign-in service and is not rebuilt
 * here, so this always goes to LoginActivity; listener is not called.
 */
object LoginUtil {
    fun startLogin(context: Context, listener: (() -> Unit)?) {
        context.startActivity(Intent(context, LoginActivity::class.java).applyIf(context !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
