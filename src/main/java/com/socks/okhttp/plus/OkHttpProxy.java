/*
 * Sends GET requests on one lazily built OkHttpClient with a 15-second connect and 30-second read
 * timeout. get() returns a fresh builder, url and tag fill it, and enqueue sends it on OkHttp's
 * threads, handing the outcome to the OkCallback.
 */
package com.socks.okhttp.plus;

import com.socks.okhttp.plus.callback.OkCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One shared OkHttp client and a small builder for GET requests.
 */
public class OkHttpProxy {

    private static OkHttpClient client;

    /**
     * Synchronized so that two first callers cannot each build a client; every later call returns
     * the same one, with its shared connection pool.
     */
    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static class GetRequestBuilder {
        private final Request.Builder builder = new Request.Builder();

        public GetRequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public GetRequestBuilder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Call enqueue(OkCallback<?> callback) {
            // builder.get() sets the method to GET; the returned Call lets the caller cancel the
            // request.
            Call call = getInstance().newCall(builder.get().build());
            call.enqueue(callback);
            return call;
        }
    }
}
