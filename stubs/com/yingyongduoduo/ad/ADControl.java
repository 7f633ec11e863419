// Stand-in for com.yingyongduoduo.ad.ADControl (the ad SDK, not rebuilt): shows no ad.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class ADControl {
    public ADControl() {
    }

    /** No ad service here: the ad slot stays empty and hidden. */
    public void showAd(LinearLayout adLayout, Activity activity) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    public void destroyView() {
    }
}
