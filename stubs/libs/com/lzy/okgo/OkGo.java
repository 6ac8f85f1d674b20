// Stand-in for OkGo (com.lzy.okgo), written for this app: the entry point. Requests go out through
// okhttp; callbacks are posted to the main thread; cancelTag cancels the tagged calls and drops
// whatever callbacks they had not yet delivered.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /** Calls whose callbacks are not delivered yet. */
    private final Set<Call> calls = new HashSet<>();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Nothing to set up: the client and the main-thread handler are made with the instance. */
    public OkGo init(Application app) {
        // The application is not kept in this stub, unlike OkGo, whose init stores it for later
        // use.
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Made per call, so it always posts to the current main looper. */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    public void cancelTag(Object tag) {
        if (tag == null) return;
        synchronized (calls) {
            for (Call call : new ArrayList<>(calls)) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    calls.remove(call);
                }
            }
        }
    }

    /** Sends the request; the callback hears onSuccess or onError, then onFinish, on the main thread. */
    public <T> void execute(Request<T, ?> request, final Callback<T> callback) {
        final Call call;
        try {
            call = client.newCall(request.generateRequest());
        } catch (RuntimeException e) {
            getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(e, null));
                    callback.onFinish();
                }
            });
            return;
        }
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    response = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable e) {
                    response = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                deliver(call, callback, response);
            }
        });
    }

    private <T> void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        getDelivery().post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    calls.remove(call);
                }
                if (call.isCanceled()) return;
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
