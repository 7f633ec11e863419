/*
 * Declares a WebView subclass whose only addition is a constructor overloaded for use from code
 * and from XML.
 */
package com.ly.tool.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)
