package com.lz.aigj.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Keeps the bottom of the content view above the soft keyboard: on every layout pass the content
 * child is shrunk to the visible height while the keyboard covers more than a quarter of the
 * screen, and given back its full height once it is gone.
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {
    private val childOfContent: View =
        activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { resizeChildOfContent() }
    }

    private fun resizeChildOfContent() {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom
        if (usableHeightNow == usableHeightPrevious) return
        val fullHeight = childOfContent.rootView.height
        childOfContent.layoutParams.height =
            if (fullHeight - usableHeightNow > fullHeight / 4) usableHeightNow else ViewGroup.LayoutParams.MATCH_PARENT
        childOfContent.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    companion object {
        /**
         * Call after setContentView, as the content child must exist.
         */
        @JvmStatic
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }
}
