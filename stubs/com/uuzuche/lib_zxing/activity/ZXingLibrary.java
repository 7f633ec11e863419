// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary (QR scanner library, not served here):
// initDisplayOpinion records the display metrics that the library's scanner views size themselves by.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {
    public static float density = 1f;
    public static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float screenWidthDp;
    public static float screenHeightDp;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        screenWidthDp = dm.widthPixels / dm.density;
        screenHeightDp = dm.heightPixels / dm.density;
    }
}
