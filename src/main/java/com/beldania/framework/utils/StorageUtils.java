package com.beldania.framework.utils;

import android.os.Environment;

public class StorageUtils {

	/**
	 * The external storage root, without a trailing slash.
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
