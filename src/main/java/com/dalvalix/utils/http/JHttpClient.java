/*
 * Both overloads hand the URL, parameters and handler straight to AFHttpClient.get, so the
 * handler's callbacks come from that client and are not changed here.
 */
package com.dalvalix.utils.http;

import android.content.Context;

import com.beldania.framework.http.AFHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The app's HTTP entry: GET requests through AFHttpClient.
 */
public class JHttpClient {

    public static void get(String url, RequestParams params, BaseResponseHandler handler) {
        AFHttpClient.get(url, params, handler);
    }

    public static void get(Context context, String url, RequestParams params, BaseResponseHandler handler) {
        AFHttpClient.get(url, params, handler);
    }
}
