package com.melvolor.dapp.http;

/**
 * 服务器返回的数据 {"code": 200, "message": "...", "result": ...}
 * code: 200 成功, 400/500 失败, message 为提示文字
 */
public class NetBean<T> {
    /**
     * A primitive int, so a body without "code" reads as 0, not as a failure code. result may be
     * null even on 200.
     */
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
