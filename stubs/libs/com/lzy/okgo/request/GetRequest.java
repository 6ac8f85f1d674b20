// Stand-in for OkGo's GetRequest (com.lzy.okgo.request), written for this app: parameters go into
// the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (String[] p : params) {
            builder.addQueryParameter(p[0], p[1]);
        }
        return new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
