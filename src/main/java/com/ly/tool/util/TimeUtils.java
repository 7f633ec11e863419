package com.ly.tool.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Formats epoch milliseconds with the given pattern, e.g. "HH:mm".
     */
    public static String parse(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
