// Stand-in for com.umeng.commonsdk.UMConfigure (the analytics SDK, not rebuilt): accepts the calls, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void enableIccidCollection(boolean enable) {
    }

    public static void enableImeiCollection(boolean enable) {
    }

    public static void enableImsiCollection(boolean enable) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
