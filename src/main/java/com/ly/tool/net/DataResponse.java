/*
 * Adds a typed data payload to ApiResponse; setData and setCode return this, so a response can be
 * built in one chain.
 */
package com.ly.tool.net;

public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }

    public DataResponse<T> setData(T data) {
        this.data = data;
        return this;
    }

    public DataResponse<T> setCode(int code) {
        this.code = code;
        return this;
    }
}
