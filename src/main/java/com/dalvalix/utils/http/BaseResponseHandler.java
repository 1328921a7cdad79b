package com.dalvalix.utils.http;

/**
 * The app's name for the HTTP callbacks; the same class as the framework's.
 */
public class BaseResponseHandler extends com.beldania.framework.http.BaseResponseHandler {
}
