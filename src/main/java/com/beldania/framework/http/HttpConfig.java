/*
 * Lazily created process-wide singleton of HTTP settings: a 15-second timeout in milliseconds, a
 * header map that starts empty, a user agent that starts null and an SSL flag that starts true.
 */
package com.beldania.framework.http;

import java.util.HashMap;

/**
 * Settings that AFHttpClient copies onto every new client.
 */
public class HttpConfig {

	private static HttpConfig instance;

	private int timeout = 15 * 1000;
	private HashMap<String, String> header = new HashMap<String, String>();
	private String userAgent;
	private boolean sslEnable = true;

	private HttpConfig() {
	}

	public static synchronized HttpConfig getInstance() {
		if (instance == null) {
			instance = new HttpConfig();
		}
		return instance;
	}

	public int getTimeout() {
		return timeout;
	}

	/**
	 * Returns the live map, so entries put through it are seen by every later caller.
	 */
	public HashMap<String, String> getHeader() {
		return header;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public boolean isSslEnable() {
		return sslEnable;
	}
}
