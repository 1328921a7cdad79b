/*
 * Each call opens the named preferences file in private mode and reads or writes one key; the
 * getters without a default fall back to false for booleans and -1 for ints.
 */
package com.beldania.framework.utils;

import android.content.Context;

/**
 * Reads and writes one key of a named preferences file.
 */
public class PreferencesUtils {

	public static boolean getBoolean(Context context, String file, String key) {
		return getBoolean(context, file, key, false);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public static int getInt(Context context, String file, String key) {
		return getInt(context, file, key, -1);
	}

	public static int getInt(Context context, String file, String key, int defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	/**
	 * commit() writes synchronously and returns whether the value reached persistent storage, so
	 * the calling thread waits for the write.
	 */
	public static boolean putBoolean(Context context, String file, String key, boolean value) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean putInt(Context context, String file, String key, int value) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
