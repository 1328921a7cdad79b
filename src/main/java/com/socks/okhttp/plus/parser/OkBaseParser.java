package com.socks.okhttp.plus.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * Turns an OkHttp response into the callback's result type.
 */
public abstract class OkBaseParser<T> {

    public abstract T parse(Response response) throws IOException;
}
