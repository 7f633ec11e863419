/*
 * Gates an action behind login: the listener runs only when the cache reports a logged-in user,
 * and otherwise a two-button prompt offering login is shown instead.
 */
package com.ly.tool.util;

import android.content.Context;
import android.content.Intent;

import com.ly.tool.activity.LoginActivity;
import com.ly.tool.dialog.DialogTextViewBuilder;

public class LoginUtil {
    public interface Listener{
        void ensure();
    }
    public static void ensureLogin(final Context context, Listener listener){
        if (!CacheUtils.isLogin()){
            new DialogTextViewBuilder
                    .Builder(context,"提示","您还未登录，请先登录/注册账号！","登录")
                    .twoButton("取消")
                    .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                        @Override
                        public void oneClick() {
                            // The gated listener is not called on this path, so after logging in
                            // the caller has to trigger the action again.
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }

                        // The second button adds no behaviour of its own.
                        @Override
                        public void twoClick() {

                        }
                    }).isCancelable()
                    .build(false);
        }else {
            listener.ensure();
        }
    }
}
