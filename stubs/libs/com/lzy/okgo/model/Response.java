// Stand-in for OkGo's Response (com.lzy.okgo.model), written for this app: the converted body, the
// HTTP code (-1 when no answer came) and the failure, if any.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private Throwable exception;
    private int code = -1;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = raw.code();
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.exception = exception;
        if (raw != null) response.code = raw.code();
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
