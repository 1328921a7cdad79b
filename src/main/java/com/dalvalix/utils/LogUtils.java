/*
 * Logs any object at error level under one fixed tag; null prints as "null".
 */
package com.dalvalix.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "DalvaLix";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
