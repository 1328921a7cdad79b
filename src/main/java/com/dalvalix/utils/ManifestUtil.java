/*
 * Reads one application meta-data entry as text.
 */
package com.dalvalix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

    /**
     * The application's meta-data value for key, or null.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            // GET_META_DATA is required; without it metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Values that are not strings become text, so an integer 5 gives "5".
            return info.metaData == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
