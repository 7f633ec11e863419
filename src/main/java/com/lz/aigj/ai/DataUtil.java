/*
 * Turns the chat history into the JSON body for the chat-completion call, keeping the order of the
 * messages and adding "system" only when it is non-empty. Streaming is always turned on. Any
 * exception, including a null list, makes it return null. For example, a single message with role
 * 1 and content "hi" and an empty system gives
 * {"messages":[{"role":"user","content":"hi"}],"stream":true,...}.
 */
package com.lz.aigj.ai;

import android.text.TextUtils;

import com.lz.aigj.database.entity.ChatInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataUtil {
    public static String transitionData(List<ChatInfo> chatInfos, String systemContent) {

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray chatArray =  new JSONArray();
            JSONObject item;
            for (ChatInfo info : chatInfos) {
                item = new JSONObject();
                // Role 0 is sent as "assistant", and every other value is sent as "user".
                item.put("role", info.getRole() == 0 ? "assistant" : "user");
                item.put("content", info.getContent());
                chatArray.put(item);
            }
            jsonObject.put("messages", chatArray);
            if (!TextUtils.isEmpty(systemContent)) {
                jsonObject.put("system", systemContent);
            }
            jsonObject.put("stream", true);
            jsonObject.put("disable_search", false);
            jsonObject.put("enable_citation", false);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;

    }
}
