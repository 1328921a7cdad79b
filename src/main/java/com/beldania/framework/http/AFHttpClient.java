/*
 * Wraps the android-async-http client for GET, POST, PUT and DELETE so callers get plain-text
 * results through a BaseResponseHandler. Every request builds a fresh AsyncHttpClient through
 * createHttpClient, which reads the timeout, extra headers, user agent and SSL switch from the
 * HttpConfig singleton, so a config change applies to the next request. Each method passes
 * TextHttpResponseHandler callbacks on to the caller's handler in the order start, success or
 * failure, finish, and drops the status and headers on success. A null handler is allowed: the
 * request still runs, but its results are ignored.
 */
package com.beldania.framework.http;

import com.beldania.framework.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpProtocolParams;

/**
 * Asynchronous HttpRequest
 */
public class AFHttpClient {

	/**
	 * Unlike post, put and delete, this returns the client it created, so the caller keeps a
	 * reference to the instance that runs this request.
	 */
	public static AsyncHttpClient get(String url, RequestParams params,
			final BaseResponseHandler handler) {
		AsyncHttpClient client = createHttpClient();
		client.get(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				if (handler != null) {
					handler.onStart();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (handler != null) {
					handler.onSuccess(responseString);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Both failure overloads are called, first with the body alone and then with the
				// status code, so a handler may override whichever one it needs.
				if (handler != null) {
					handler.onFailure(responseString);
					handler.onFailure(statusCode, responseString);
				}
			}

			@Override
			public void onFinish() {
				if (handler != null) {
					handler.onFinish();
				}
			}
		});
		return client;
	}

	public static void post(String url, RequestParams params,
			final BaseResponseHandler handler) {
		createHttpClient().post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				if (handler != null) {
					handler.onStart();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (handler != null) {
					handler.onSuccess(responseString);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (handler != null) {
					handler.onFailure(responseString);
					handler.onFailure(statusCode, responseString);
				}
			}

			@Override
			public void onFinish() {
				if (handler != null) {
					handler.onFinish();
				}
			}
		});
	}

	public static void put(String url, RequestParams params,
			final BaseResponseHandler handler) {
		createHttpClient().put(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				if (handler != null) {
					handler.onStart();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (handler != null) {
					handler.onSuccess(responseString);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (handler != null) {
					handler.onFailure(responseString);
					handler.onFailure(statusCode, responseString);
				}
			}

			@Override
			public void onFinish() {
				if (handler != null) {
					handler.onFinish();
				}
			}
		});
	}

	/**
	 * Sends no parameters, so any query must already be part of url.
	 */
	public static void delete(String url, final BaseResponseHandler handler) {
		createHttpClient().delete(url, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				if (handler != null) {
					handler.onStart();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (handler != null) {
					handler.onSuccess(responseString);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (handler != null) {
					handler.onFailure(responseString);
					handler.onFailure(statusCode, responseString);
				}
			}

			@Override
			public void onFinish() {
				if (handler != null) {
					handler.onFinish();
				}
			}
		});
	}

	/**
	 * create a HTTP Client for Async
	 */
	private static AsyncHttpClient createHttpClient() {
		HttpConfig config = HttpConfig.getInstance();

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(config.getTimeout());

		HashMap<String, String> headerMap = config.getHeader();
		// Every entry in the config header map becomes a default header of this client, so it goes
		// out with the request.
		Iterator<String> it = headerMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			client.addHeader(key, headerMap.get(key));
		}

		// A null or empty user agent leaves the library's default one in place.
		if (!StringUtils.isEmptyOrNull(config.getUserAgent())) {
			client.setUserAgent(config.getUserAgent());
		}

		// Support SSL
		if (config.isSslEnable()) {
			SSLSocketFactory sf = createSSLSocketFactory();
			// createSSLSocketFactory returns null if getting the factory throws, and the client
			// then keeps its own default socket factory.
			if (sf != null) {
				client.setSSLSocketFactory(sf);
			}
		}
		// Turns off the Expect: 100-continue handshake, so request bodies are sent at once instead
		// of waiting for the server's interim reply.
		HttpProtocolParams.setUseExpectContinue(client.getHttpClient()
				.getParams(), false);
		return client;
	}

	/**
	 * Create a SSLSocketFactory that verifies certificates against the
	 * system trust store.
	 */
	private static SSLSocketFactory createSSLSocketFactory() {
		// Returns null rather than throwing; the exception is only printed.
		SSLSocketFactory sf = null;
		try {
			sf = SSLSocketFactory.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sf;
	}
}
