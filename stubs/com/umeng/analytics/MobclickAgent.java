// Stand-in for com.umeng.analytics.MobclickAgent (the analytics SDK, not rebuilt): collects nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
