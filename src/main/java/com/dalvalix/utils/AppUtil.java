/*
 * Static helpers about the app itself: its own version from the package manager, text from bundled
 * assets, launching the package installer and checking running services. Both version getters
 * share one lookup that turns a failure into null, which they then map to 0 or "".
 */
package com.dalvalix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.dalvalix.ui.IOUtil;

public class AppUtil {

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public static int GetVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String GetVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string stands for a package that could not be read.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests only the basic info, which already holds both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The text of the assets file name, or null when it cannot be read.
     */
    public static String getJson(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            // readString closes the asset stream whether the read succeeds or fails.
            return IOUtil.readString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the package installer to install the APK at path.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the APK MIME type lets the system route the file to the package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because callers such as ApkDownloadService start the activity from a Service, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether the service of that class name runs.
     */
    public static boolean isWorked(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are checked.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : services) {
            // The fully qualified class name must match exactly.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
