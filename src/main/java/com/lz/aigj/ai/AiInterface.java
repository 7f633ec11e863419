/*
 * Sends a chat conversation to a remote chat-completion service after a text-censor check, and
 * streams the reply back to a Listener. requestResponse builds the JSON body with
 * DataUtil.transitionData and passes it to ContentReviewInterface.textCensor. Only a "合规"
 * conclusion moves the work to a network thread to run requestErnieBot. requestErnieBot gets an
 * access token from AuthService, posts the body, reads the streamed reply line by line, and posts
 * each chunk and the final outcome to the UI thread. Every outcome shown here ends with
 * onComplete, except the too-long case with more than one message, which calls only onToLongError.
 */
package com.lz.aigj.ai;

import android.content.Context;
import android.text.TextUtils;

import com.ly.tool.constants.FeatureEnum;
import com.ly.tool.constants.ProductEnum;
import com.ly.tool.net.AppExecutors;
import com.ly.tool.net.DataResponse;
import com.ly.tool.util.LogUtils;
import com.ly.tool.util.StringUtils;
import com.lz.aigj.database.entity.ChatInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AiInterface {

    private static final int timeOut = 300;
    static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)//自定义超时时长
            .readTimeout(timeOut, TimeUnit.SECONDS); //设置读取时间


    static final OkHttpClient HTTP_CLIENT = clientBuilder.build();

    /**
     * 内容审核
     *
     * @param sendData
     * @param system
     * @param listener
     */
    public static void requestResponse(Context context, List<ChatInfo> sendData, String system, Listener listener) {

        // The same JSON string is both reviewed and sent as the request body, so the censor sees
        // exactly what goes out, role markers included.
        String sendMessage = DataUtil.transitionData(sendData, system);
        ContentReviewInterface.textCensor(context, sendMessage, new ContentReviewInterface.ListenerInterface() {

            @Override
            public void onSucceed(String data) {
                // The conclusion must equal "合规" exactly; an empty or any other conclusion ends
                // with the not-compliant error. When censoring is switched off, textCensor returns
                // "合规" straight away.
                if (!StringUtils.isEmpty(data) && data.equals("合规")) {
                    // requestErnieBot blocks on network I/O, so it must not run on the thread that
                    // delivered onSucceed, which may be the UI thread.
                    AppExecutors.runNetworkIO(() -> {
                        try {
                            requestErnieBot(context, sendMessage, sendData, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions from the token lookup, the HTTP call or JSON parsing all
                            // end up here and are reported on the UI thread with code -1.
                            AppExecutors.runOnUi(() -> {
                                listener.onError(-1, e.getMessage());
                                listener.onComplete();
                            });
                        }
                    });

                } else {
                    listener.onError(-1, "输入内容不合规，请重试");
                    listener.onComplete();
                }
            }

            @Override
            public void onError(int code, String data) {
                // Censor failures keep the code they came with, such as a mapped service
                // error_code or -1.
                listener.onError(code, data);
                listener.onComplete();
            }
        });

    }


    /**
     * Returns the same JSON body that requestResponse would send, without any network call.
     */
    public static String calculateTokensAndNumber(Context context, List<ChatInfo> sendData, String system, Listener listener) throws Exception {
        return DataUtil.transitionData(sendData, system);
    }

    /**
     * 调用百度接口
     *
     * @param sendData
     * @throws Exception
     */
    public static void requestErnieBot(Context context, String body, List<ChatInfo> sendData, Listener listener) throws Exception {

        // The token comes from AuthService's cache when it is still valid. A null result means the
        // lookup threw.
        DataResponse<String> auth = AuthService.getServiceAuth(ProductEnum.AI.name(), FeatureEnum.AI_TOOL.name());

        if (auth != null && auth.success() && !TextUtils.isEmpty(auth.getData())) {
            // 创建 OkHttpClient 实例
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
            Request.Builder builder = new Request.Builder();
            // The host can be replaced through the "baidu.host" system property. The token travels
            // as a query parameter.
            builder.url(System.getProperty("baidu.host", "https://aip.baidubce.com") + "/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions?access_token=" + auth.getData());
            builder.addHeader("Content-Type", "application/json");
            LogUtils.e("chat", "body：" + body);
            builder.post(RequestBody.create(MediaType.parse("application/json"), body));

            // The call blocks until the response headers arrive. The per-call client's 5-second
            // read timeout also applies to each read of the stream below.
            ResponseBody responseBody = httpClient.newCall(builder.build()).execute().body();

            if (responseBody == null) {
                AppExecutors.runOnUi(() -> {
                    listener.onError(-1, "获取结果失败，请重试");
                    listener.onComplete();
                });

                return;
            }

            InputStream inputStream = responseBody.byteStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String response;
            JSONObject jsonObject = null;

            StringBuffer stringBuffer = new StringBuffer();
            AtomicBoolean isReplying = new AtomicBoolean(false);
            // Each line is taken as one streamed event, parsed from its first "{" to its last
            // "}"; blank lines between events are skipped. If a line cannot be parsed this way,
            // the method throws and the caller reports it through onError.
            try {
                while ((response = reader.readLine()) != null) {
                    if (response.trim().isEmpty()) {
                        continue;
                    }
                    LogUtils.e("chat", "response：" + response);
                    // An error reply arrives as a plain JSON line with error_code and no result.
                    // It is kept as the last object without posting a chunk, so the final check
                    // below reports it.
                    if (response.contains("error_code") && !response.contains("result")) {
                        jsonObject = new JSONObject(response);
                        continue;
                    }
                    // The line is trimmed to the text between its first "{" and its last "}". For
                    // example, "data: {"result":"Hi"}" starts its JSON at index 6, so the "data: "
                    // prefix is dropped.
                    jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                    // The lambda needs an effectively final copy because jsonObject is reassigned
                    // on every line.
                    JSONObject finalJsonObject = jsonObject;
                    // The UI thread runs these posts in order, so stringBuffer and isReplying are only
                    // touched there. The first chunk is sent with status 0 and later chunks with
                    // status 1.
                    AppExecutors.runOnUi(() -> {
                        String text = finalJsonObject.optString("result");
                        stringBuffer.append(text);
                        listener.onSucceed(isReplying.get() ? 1 : 0, text);
                        isReplying.set(true);
                    });

                }
            } finally {
                responseBody.close();
            }

            // The last parsed object decides the outcome; an empty stream is an error.
            JSONObject finalJsonObject = jsonObject;
            AppExecutors.runOnUi(() -> {
                if (finalJsonObject == null) {
                    listener.onError(-1, "获取结果失败，请重试");
                    listener.onComplete();
                } else if (finalJsonObject.has("error_code") && !finalJsonObject.has("result")) {
                    int errorCode = finalJsonObject.optInt("error_code");
                    // These two codes are taken as input that is too long.
                    if (errorCode == 336103 || errorCode == 336122) {
                        //输入长度过长
                        if (sendData.size() <= 1) {
                            listener.onError(errorCode, "输入的文字过长，请删减后再发送");
                            listener.onComplete();
                        } else {
                            listener.onToLongError();
                        }

                    } else {
                        listener.onError(errorCode, finalJsonObject.optString("error_msg"));
                        listener.onComplete();

                    }

                } else {
                    // This runnable is posted after every chunk runnable, so stringBuffer already
                    // holds the full reply. Status 2 carries the whole text, while statuses 0 and
                    // 1 carry single chunks.
                    listener.onSucceed(2, stringBuffer.toString());
                    listener.onComplete();
                }
            });

        } else {
            AppExecutors.runOnUi(() -> {
                // A non-null auth that failed or returned an empty token reports the server's
                // message.
                listener.onError(-1, auth == null ? "获取Token失败，请重试" : auth.getMessage());
                listener.onComplete();
            });

        }
    }


    /**
     * The status in onSucceed is 0 for the first streamed chunk, 1 for later chunks and 2 for the
     * complete text.
     */
    public interface Listener {
        void onSucceed(int status, String data);

        void onError(int code, String msg);

        void onComplete();

        void onToLongError();
    }
}
