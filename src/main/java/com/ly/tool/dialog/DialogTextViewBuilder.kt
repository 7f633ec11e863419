/*
 * Builder gathers a title, message, first button, optional second button, cancel flag and
 * listener; build creates the AlertDialog, shows it and wraps it. The first button is the positive
 * one and calls oneClick; a second button, when given, is the negative one and calls twoClick.
 * Back-press cancel stays off unless isCancelable was called. ListenerRealize gives empty
 * handlers, so callers override only the click they need.
 */
package com.ly.tool.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Text dialog built in code: title, message, a first button and an optional second one.
 * build shows it at once and hands back the shown dialog in alertDialog.
 */
class DialogTextViewBuilder(val alertDialog: AlertDialog) {

    class Builder(
        private val context: Context,
        private val title: String,
        private val content: String,
        private val oneButton: String
    ) {
        private var twoButton: String? = null
        private var listener: DialogOnClickListener? = null
        private var cancelable = false

        fun twoButton(text: String) = apply { twoButton = text }

        fun listener(listener: DialogOnClickListener) = apply { this.listener = listener }

        fun isCancelable() = apply { cancelable = true }

        fun build(canceledOnTouchOutside: Boolean): DialogTextViewBuilder {
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(oneButton) { _, _ -> listener?.oneClick() }
            // Without a twoButton text, no negative button is added and twoClick is never called.
            twoButton?.let { builder.setNegativeButton(it) { _, _ -> listener?.twoClick() } }
            val dialog = builder.create()
            // Passing true also turns cancelable on, because Dialog enables cancel when
            // outside-touch cancel is set, even after setCancelable(false).
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
            return DialogTextViewBuilder(dialog)
        }
    }

    interface DialogOnClickListener {
        fun oneClick()
        fun twoClick()
    }

    open class ListenerRealize : DialogOnClickListener {
        override fun oneClick() {}
        override fun twoClick() {}
    }
}
