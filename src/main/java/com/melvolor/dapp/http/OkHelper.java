/*
 * Fluent request builder on top of OkGo. A static factory fixes the result type, get or post sets
 * the URL and method, tag and the params overloads collect options, and execute sends the request
 * and parses the body with Gson into a NetBean of that type. Whether parsing succeeds, not the
 * server's code field, decides between the callback's onSuccess and onError, so a failure code
 * still reaches onSuccess. Params and files accumulate on the instance, so a reused builder
 * resends everything added before.
 */
package com.melvolor.dapp.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求, 使用方式:
 * OkHelper.toObj(User.class).get(url).tag(this).params("key", value).execute(new BaseCallback<NetBean<User>>() {...});
 * 返回的数据用 Gson 解析成 NetBean, 列表用 toList
 */
public class OkHelper<T> {

    /**
     * Gson is thread-safe, so one shared instance serves every builder and every response.
     */
    private static final Gson GSON = new Gson();

    private final Type type;
    private String url;
    private boolean post;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    private OkHelper(Type resultType) {
        // Wraps the result type in NetBean: toObj(User.class) gives NetBean<User>, and
        // toList(News.class) gives NetBean<List<News>>. This runtime Type is what lets Gson fill
        // the generic result field.
        type = TypeToken.getParameterized(NetBean.class, resultType).getType();
    }

    /**
     * result 为一个对象
     */
    public static <T> OkHelper<T> toObj(Class<T> clazz) {
        return new OkHelper<>(clazz);
    }

    /**
     * result 为列表
     */
    public static <T> OkHelper<List<T>> toList(Class<T> clazz) {
        // Builds the List<T> type first and passes it to the constructor, which then wraps it in
        // NetBean.
        return new OkHelper<>(TypeToken.getParameterized(List.class, clazz).getType());
    }

    public OkHelper<T> get(String url) {
        this.url = url;
        // get and post only record the URL and method, so on one builder the last call wins.
        post = false;
        return this;
    }

    public OkHelper<T> post(String url) {
        this.url = url;
        post = true;
        return this;
    }

    /**
     * 用于 OkGo.getInstance().cancelTag(tag) 取消请求
     */
    public OkHelper<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public OkHelper<T> params(String key, String value) {
        // A null value is dropped, so the key is not sent at all. Putting a repeated key replaces
        // its value but keeps its first position, since LinkedHashMap preserves insertion order.
        if (value != null) params.put(key, value);
        return this;
    }

    public OkHelper<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public OkHelper<T> params(String key, Integer value) {
        // A null Integer maps to a null string and is therefore dropped instead of sent as the
        // text "null".
        return params(key, value == null ? null : String.valueOf(value));
    }

    public OkHelper<T> params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public OkHelper<T> params(String key, Double value) {
        // Same null handling as the Integer overload. Non-null values use Double.toString, so 5 is
        // sent as "5.0".
        return params(key, value == null ? null : String.valueOf(value));
    }

    /**
     * 上传文件, 只能用于 post
     */
    public OkHelper<T> params(String key, File file) {
        // Files go into their own map. Only the post branch of execute reads it, so files added to
        // a GET request are not sent.
        if (file != null) files.put(key, file);
        return this;
    }

    public void execute(final BaseCallback<NetBean<T>> callback) {
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                NetBean<T> bean;
                try {
                    // Gson returns null for an empty body and throws JsonParseException (or a
                    // subclass such as JsonSyntaxException) for malformed JSON. Both cases end in
                    // the parse-failure branch below.
                    bean = GSON.fromJson(response.body(), type);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean == null) {
                    callback.onError("数据解析失败");
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Any transport failure or error response from OkGo collapses into one generic
                // network-error message; no status detail is passed on.
                callback.onError("网络错误");
            }
        };
        if (post) {
            PostRequest<String> request = OkGo.<String>post(url);
            // A tag is attached only when set, so requests without one cannot be cancelled by tag.
            if (tag != null) request.tag(tag);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.params(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                request.params(entry.getKey(), entry.getValue());
            }
            request.execute(stringCallback);
        } else {
            GetRequest<String> request = OkGo.<String>get(url);
            if (tag != null) request.tag(tag);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.params(entry.getKey(), entry.getValue());
            }
            // The GET branch sends only the string params, which OkGo places in the query string.
            request.execute(stringCallback);
        }
    }
}
