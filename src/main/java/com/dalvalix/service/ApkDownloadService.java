/*
 * Runs one download per intent on the IntentService worker thread. It fetches the URL given in the
 * "url" extra through the shared OkHttp client and streams the body into a sibling ".part" file.
 * It then renames that file over the final APK path and hands it to AppUtil.installApk. Because
 * the transfer goes to ".part" first, an interrupted transfer never leaves a half-written file at
 * the path that gets installed.
 */
package com.dalvalix.service;

import android.app.IntentService;
import android.content.Intent;

import com.beldania.framework.utils.StorageUtils;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.LogUtils;
import com.socks.okhttp.plus.OkHttpProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK from the extra "url" to the path MainActivity checks, then asks to
 * install it.
 */
public class ApkDownloadService extends IntentService {

    public static final String APK_PATH = "/DalvaLix/Apk/dalvalix.apk";

    public ApkDownloadService() {
        super("ApkDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File file = new File(StorageUtils.getSDCardPath() + APK_PATH);
        File part = new File(file.getPath() + ".part");
        // The parent folders must exist before FileOutputStream opens the ".part" file inside
        // them.
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(intent.getStringExtra("url")).build();
        try (Response response = OkHttpProxy.getInstance().newCall(request).execute()) {
            // A non-2xx status ends the call without touching either file.
            if (!response.isSuccessful()) {
                LogUtils.e("apk download failed: " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // The installer is asked only when the rename succeeds; if the rename fails, the
            // ".part" file stays where it is.
            if (part.renameTo(file)) {
                AppUtil.installApk(this, file.getPath());
            }
        } catch (Exception e) {
            LogUtils.e("apk download failed: " + e);
        }
    }
}
