/*
 * Moves OkHttp's background callbacks to the main thread. The parser runs on OkHttp's thread, and
 * only its result or its error is posted to the main looper, so subclasses may touch views in
 * onSuccess and onFailure.
 */
package com.socks.okhttp.plus.callback;

import android.os.Handler;
import android.os.Looper;

import com.socks.okhttp.plus.parser.OkBaseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the response off the main thread, then calls onSuccess or onFailure on the main thread.
 */
public abstract class OkCallback<T> implements Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkBaseParser<T> mParser;

    public OkCallback(OkBaseParser<T> parser) {
        mParser = parser;
    }

    public abstract void onSuccess(int code, T t);

    public abstract void onFailure(Throwable e);

    /**
     * Connection errors and cancelled calls arrive here, on OkHttp's thread, with no response.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Read before parsing, so the status is still at hand after the body is closed.
        final int code = response.code();
        try {
            // Any exception from the parser, such as the IOException OkJsonParser throws for a
            // non-2xx status, goes to onFailure instead.
            final T result = mParser.parse(response);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(code, result);
                }
            });
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(e);
                }
            });
        } finally {
            // Runs whether or not parsing succeeded, so a parser must read all it needs before it
            // returns.
            response.close();
        }
    }
}
