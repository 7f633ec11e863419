/*
 * Builds and shows an AlertDialog with one masked text field. The positive button passes the typed
 * text and the dialog to the listener set through setListener, and the negative button only closes
 * it. setListener returns this for chaining; the click reads the field, so a listener set after
 * show is still used.
 */
package com.ly.tool.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * Asks for the account password; "确定" hands the typed text and the dialog to the listener.
 */
class DialogInputPassword(private val context: Context) {
    private var listener: ((password: String, dialog: Dialog) -> Unit)? = null

    fun setListener(listener: (password: String, dialog: Dialog) -> Unit) = apply { this.listener = listener }

    fun show(): AlertDialog {
        val editText = EditText(context)
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        return AlertDialog.Builder(context)
            .setTitle("请输入密码")
            .setView(editText)
            .setPositiveButton("确定") { d, _ -> listener?.invoke(editText.text.toString(), d as Dialog) }
            .setNegativeButton("取消", null)
            .show()
    }
}
