package com.ly.tool.ext

import android.content.Context
import android.widget.Toast
import com.ly.tool.util.LoginUtil

inline fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit): T {
    if (condition) block()
    return this
}

fun Context.toast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastOn")
fun toast(context: Context, msg: String?) = context.toast(msg)

/**
 * Runs block only when logged in; otherwise the login prompt is shown.
 */
fun Context.ensureLogin(block: () -> Unit) {
    LoginUtil.ensureLogin(this) { block() }
}
