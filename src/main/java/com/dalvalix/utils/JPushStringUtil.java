/*
 * Wraps the network availability check and a pattern test for tag and alias strings.
 */
package com.dalvalix.utils;

import android.content.Context;

import com.beldania.framework.utils.NetworkUtils;

import java.util.regex.Pattern;

public class JPushStringUtil {

    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    public static boolean isConnected(Context context) {
        return NetworkUtils.isAvailable(context);
    }

    /**
     * Tags and aliases hold letters, digits, Chinese characters and _@!#$&*+=.| only.
     */
    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
