/*
 * Holds string keys, request and result codes and a page size as constants, so every caller uses
 * the same value; the class holds no state.
 */
package com.ly.tool.constants;

/**
 * 常量类
 */
public class Constant {

    public static final String SELECT_PURPOSE = "SELECT_PURPOSE";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String IS_PROTOCOL_AGREE = "IS_PROTOCOL_AGREE";
    /**
     * Starts with a newline, so text with this appended shows the marker on its own line.
     */
    public static final String AI_TIP = "\n（AI生成）";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String USE_NUMBER = "USE_NUMBER";
    public static final int RESULT_CODE = 1001;
    public static final int REQUEST_CODE = 1002;
    public static final int TOKEN_CODE = 900;
    public static final String IS_FIRST_USER = "IS_FIRST_USER";
    public static final int DATABASE_PAGE_SIZE = 10;
    public static final String APP_DOWNLOAD_URL = "app_download_url";

    /**
     * 支付宝支付开关
     */
    public static final String disableAlipay_KEY = "disableAlipay";

    /**
     * 微信APPID
     */
    public static final String WXAPPID_KEY = "wxappId";

}
