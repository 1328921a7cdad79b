package com.socks.okhttp.plus.parser;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON body with Gson. Used as an anonymous subclass, {@code new OkJsonParser<Foo>() {}},
 * so that the result type can be read from the generic superclass.
 */
public abstract class OkJsonParser<T> extends OkBaseParser<T> {

    private final Type type;

    protected OkJsonParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T parse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        return new Gson().fromJson(response.body().string(), type);
    }
}
