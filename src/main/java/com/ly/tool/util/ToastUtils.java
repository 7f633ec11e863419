package com.ly.tool.util;

import android.os.Looper;
import android.widget.Toast;

import com.ly.tool.base.ToolModuleInit;
import com.ly.tool.net.AppExecutors;

public class ToastUtils {
    /**
     * Shows at once on the main thread, otherwise posts to it.
     */
    public static void show(String msg) {
        Runnable show = () -> Toast.makeText(ToolModuleInit.getApplication(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            AppExecutors.runOnUi(show);
        }
    }
}
