package com.beldania.framework.http;

/**
 * Callbacks of one AFHttpClient request; each one does nothing until a caller overrides it.
 */
public class BaseResponseHandler {

	public void onStart() {
	}

	public void onSuccess(String response) {
	}

	public void onFailure(String msg) {
	}

	public void onFailure(int statusCode, String msg) {
	}

	public void onFinish() {
	}
}
