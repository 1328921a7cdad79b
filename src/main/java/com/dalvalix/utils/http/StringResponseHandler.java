/*
 * Response handler whose success callback ignores the string it receives.
 */
package com.dalvalix.utils.http;

/**
 * String类型数据拦截
 */
public class StringResponseHandler extends BaseResponseHandler {
    @Override
    public void onSuccess(String response) {
        // do nothing
    }
}
