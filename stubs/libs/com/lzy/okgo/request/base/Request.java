// Stand-in for OkGo's request base class (com.lzy.okgo.request.base), written for this app: holds
// the URL, tag and parameters, and builds the okhttp request.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    /** Key/value pairs in the order given. */
    protected final List<String[]> params = new ArrayList<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is left out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
        return (R) this;
    }

    public abstract okhttp3.Request generateRequest();

    public void execute(Callback<T> callback) {
        OkGo.getInstance().execute(this, callback);
    }
}
