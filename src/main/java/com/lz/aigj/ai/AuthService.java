/*
 * Supplies access tokens for the remote AI and censor services. getServiceAuth looks in SpUtils
 * under a product+feature key and reuses the stored token while isBaiduTokenValid finds it
 * unexpired. Otherwise it asks the app backend through CommonApiService and stores any successful
 * token. getAuth is a separate path that fetches a token straight from the OAuth endpoint, using
 * client credentials taken from string resources.
 */
package com.lz.aigj.ai;

import android.content.Context;
import android.text.TextUtils;

import com.ly.tool.net.DataResponse;
import com.ly.tool.net.HttpUtils;
import com.ly.tool.net.common.CommonApiService;
import com.ly.tool.net.common.dto.AccessTokenDto;
import com.ly.tool.util.SpUtils;
import com.lz.aigj.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthService {


    /**
     * Returns null on any exception, including a malformed cached token; callers turn null into a
     * "获取Token失败" message.
     */
    public static DataResponse<String> getServiceAuth(String product, String feature) {
        try {
            // The key is a plain concatenation: for ProductEnum.AI and FeatureEnum.AI_TOOL it is
            // "AIAI_TOOL", so each product and feature pair has its own cached token.
            String token = (String) SpUtils.get(product + feature, "");
            if (!TextUtils.isEmpty(token) && isBaiduTokenValid(token)) {
                // A cached token is wrapped in a new response with code 0, so callers handle it
                // the same way as a freshly fetched one.
                return new DataResponse<String>().setData(token).setCode(0);
            } else {
                DataResponse<String> dataResponse = HttpUtils.getService(CommonApiService.class).baiduyunAccessToken(new AccessTokenDto(product, feature));

                //缓存
                if (dataResponse.success() && dataResponse.getData() != null) {
                    // Only a successful response with data is stored. Failures are returned as
                    // they are and leave the old entry in place.
                    SpUtils.put(product + feature, dataResponse.getData());
                }

                return dataResponse;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static boolean isBaiduTokenValid(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // A valid token has five dot-separated parts, and the fourth holds the expiry in seconds.
        // For example, "1700000000" becomes 1700000000000 ms and is compared with the current
        // time. A non-numeric part throws, and getServiceAuth catches that.
        String[] split = token.split("\\.");
        if (split.length != 5) {
            return false;
        }
        //时间默认是秒为单位需要转换成毫秒
        return Long.parseLong(split[3]) * 1000 > System.currentTimeMillis();
    }

    public static String getAuth(Context context) {
        return getAuth(context.getResources().getString(R.string.clientId), context.getResources().getString(R.string.clientSecret));

    }

    /**
     * Builds a GET URL with grant_type, client_id and client_secret. Returns the access_token
     * field, or null if the request, parsing or field lookup fails.
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = System.getProperty("baidu.host", "https://aip.baidubce.com") + "/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. API Key
                + "&client_id=" + ak
                // 3. Secret Key
                + "&client_secret=" + sk;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            in.close();
            connection.disconnect();
            System.err.println("result:" + result);
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }
}
