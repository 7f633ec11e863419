/*
 * Common reply fields; success() is true only when code is 0, and any other code is a failure
 * described by message.
 */
package com.ly.tool.net;

/**
 * 后台统一返回：code 为 0 表示成功，否则 message 为失败原因
 */
public class ApiResponse {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean success() {
        return code == 0;
    }
}
