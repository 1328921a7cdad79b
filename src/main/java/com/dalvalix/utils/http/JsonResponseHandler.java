package com.dalvalix.utils.http;

import com.dalvalix.utils.JsonArrayUtil;

/**
 * Parses the body as one T and hands it to onSuccess(T); a body that is not T is a failure.
 */
public class JsonResponseHandler<T> extends BaseResponseHandler {

    private final Class<T> clazz;

    public JsonResponseHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(String response) {
        T result;
        try {
            result = JsonArrayUtil.GsonToBean(response, clazz);
        } catch (RuntimeException e) {
            onFailure(e.getMessage());
            return;
        }
        if (result == null) {
            onFailure(response);
        } else {
            onSuccess(result);
        }
    }

    public void onSuccess(T result) {
    }
}
