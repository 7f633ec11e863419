/*
 * Checks text with a remote text-censor service and reports the conclusion to a ListenerInterface.
 * When the remote config flag is off, it answers "合规" at once on the caller's thread, with no
 * network call. Otherwise it gets a token from AuthService on a network thread, posts the text
 * form-encoded and parses the JSON reply. It then calls onSucceed with the conclusion or onError
 * with a message from getMsg on the UI thread. Each path calls exactly one of onSucceed or
 * onError.
 */
package com.lz.aigj.ai;

import android.content.Context;
import android.text.TextUtils;

import com.ly.tool.constants.FeatureEnum;
import com.ly.tool.constants.ProductEnum;
import com.ly.tool.constants.SysConfigEnum;
import com.ly.tool.net.AppExecutors;
import com.ly.tool.net.DataResponse;
import com.ly.tool.util.CacheUtils;
import com.ly.tool.util.LogUtils;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ContentReviewInterface {

    /**
     * A 10-second connect and read limit applies to every censor request made through HTTP_CLIENT.
     */
    private static final int timeOut = 10;
    static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)//自定义超时时长
            .readTimeout(timeOut, TimeUnit.SECONDS);//设置读取时间


    static final OkHttpClient HTTP_CLIENT = clientBuilder.build();

    public static void textCensor(Context context, String text, ListenerInterface listenerInterface) {
        // A missing config value counts as false, so censoring is skipped unless it is switched
        // on.
        if (!CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.getKeyName(), false)) {
            listenerInterface.onSucceed("合规");
            return;
        }

        AppExecutors.runNetworkIO(() -> {
            DataResponse<String> auth;
            try {
                auth = AuthService.getServiceAuth(ProductEnum.CENSOR.name(), FeatureEnum.AI_TOOL.name());

                if (auth != null && auth.success() && !TextUtils.isEmpty(auth.getData())) {
                    // 表单值需要URL编码
                    RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                            "text=" + (text == null ? null : URLEncoder.encode(text, "UTF-8")));
                    Request request = new Request.Builder()
                            .url(System.getProperty("baidu.host", "https://aip.baidubce.com") + "/rest/2.0/solution/v1/text_censor/v2/user_defined?access_token=" + auth.getData())
                            .method("POST", body)
                            .addHeader("Content-Type", "application/x-www-form-urlencoded")
                            .addHeader("Accept", "application/json")
                            .build();


                    LogUtils.e("chat", "body：" + text);

                    // This call blocks, which is why the whole block runs through runNetworkIO.
                    ResponseBody responseBody = HTTP_CLIENT.newCall(request).execute().body();

                    String json = responseBody.string();
                    LogUtils.e("chat", "response：" + json);

                    // A body that is not JSON throws here and is reported through the catch below
                    // as onError(-1, message).
                    JSONObject jsonObject = new JSONObject(json);


                    AppExecutors.runOnUi(() -> {
                        // The presence of error_code alone decides failure. On success, a missing
                        // conclusion comes through optString as an empty string, which
                        // requestResponse treats as not compliant.
                        if (jsonObject.has("error_code")) {
                            listenerInterface.onError(jsonObject.optInt("error_code"), getMsg( jsonObject.optInt("error_code"), jsonObject.optString("error_msg")));
                        } else {
                            listenerInterface.onSucceed(jsonObject.optString("conclusion"));

                        }
                    });


                } else {
                    AppExecutors.runOnUi(() -> listenerInterface.onError(-1, auth == null ? "获取Token失败，请重试" : auth.getMessage()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppExecutors.runOnUi(() -> listenerInterface.onError(-1, e.getMessage()));

            }
        });


    }

    /**
     * Known service codes are replaced with fixed messages, and codes 1 and 216500 give the same
     * text. Any other code falls back to the service's own error_msg.
     */
    private static String getMsg(int errorCode, String msg) {
        if (errorCode == 1) {
            return "服务器内部错误，请重试请求";
        } else if (errorCode == 2) {
            return "服务暂不可用，请重试请求";
        } else if (errorCode == 3) {
            return "调用的API不存在";
        } else if (errorCode == 4) {
            return "集群超限额";
        } else if (errorCode == 6) {
            return "没有接口权限";
        } else if (errorCode == 17) {
            return "每天流量超限额";
        } else if (errorCode == 18) {
            return "QPS超限额";
        } else if (errorCode == 19) {
            return "请求总量超限额";
        } else if (errorCode == 100) {
            return "无效参数";
        } else if (errorCode == 110) {
            return "Access Token失效";
        } else if (errorCode == 111) {
            return "Access token过期";
        } else if (errorCode == 216015) {
            return "模块关闭";
        } else if (errorCode == 216100) {
            return "非法参数";
        } else if (errorCode == 216101) {
            return "参数数量不够";
        } else if (errorCode == 216102) {
            return "业务不支持";
        } else if (errorCode == 216103) {
            return "参数太长";
        } else if (errorCode == 216110) {
            return "AppID不存在";
        } else if (errorCode == 216111) {
            return "非法用户ID";
        } else if (errorCode == 216200) {
            return "空的图片";
        } else if (errorCode == 216201) {
            return "图片格式错误";
        } else if (errorCode == 216202) {
            return "图片大小错误";
        } else if (errorCode == 216300) {
            return "DB错误";
        } else if (errorCode == 216400) {
            return "后端系统错误";
        } else if (errorCode == 216401) {
            return "业务层内部错误，请重试请求";
        } else if (errorCode == 216500) {
            return "服务器内部错误，请重试请求";
        }

        return msg;
    }

    public static interface ListenerInterface {
        void onSucceed(String data);

        void onError(int code, String msg);
    }

}
