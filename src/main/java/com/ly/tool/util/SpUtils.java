/*
 * Reads and writes single values in the "tool_sp" SharedPreferences file, choosing the typed
 * accessor from the runtime type of the default or the value. Anything that is not an Integer,
 * Boolean, Long or Float is stored as its toString text. Calling get with any other default
 * returns a String, which callers cast.
 */
package com.ly.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ly.tool.base.ToolModuleInit;

/**
 * SharedPreferences 存取；get 的返回类型由默认值的类型决定
 */
public class SpUtils {
    private static SharedPreferences sp() {
        return ToolModuleInit.getApplication().getSharedPreferences("tool_sp", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        // If a key was saved with another type than def, SharedPreferences throws
        // ClassCastException; reading an int key with a String default is one such case.
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background, yet a later get already sees the new value.
        editor.apply();
    }
}
