/*
 * Gives each subclass activity an ad slot: onCreate creates an ADControl and then calls initAd.
 * initAd passes the view with id adLayout to that ADControl. onDestroy destroys the ad view before
 * the base teardown runs.
 */
package com.lz.aigj.base

import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.ly.tool.base.BaseActivity
import com.lz.aigj.R
import com.yingyongduoduo.ad.ADControl

/**
 * 封装一个广告基类
 */
abstract class BaseAdActivity<VB : ViewBinding> : BaseActivity<VB>() {

    lateinit var adControl: ADControl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adControl = ADControl()
        initAd()
    }

    protected fun initAd() {
        // A subclass that overrides showAd to return false gets no ad, and the layout lookup is
        // skipped.
        if (!showAd()) return
        val adLayout = findViewById<LinearLayout>(R.id.adLayout)
        // A layout without an adLayout view gets no ad.
        if (adLayout != null) {
            adControl.showAd(adLayout, this)
        }
    }

    override fun onDestroy() {
        adControl.destroyView()
        super.onDestroy()
    }

    protected open fun showAd(): Boolean {
        return true
    }
}
