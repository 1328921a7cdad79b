package com.dalvalix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import com.dalvalix.ui.IOUtil;

/**
 * A file cache of strings whose entries expire: each file holds its expiry time, a newline, then
 * the value.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value, int saveTime) {
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
            out.write(expiry + "\n" + value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value, or null when there is none or it has expired (an expired file is removed).
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            String text = IOUtil.readString(new FileInputStream(f));
            int nl = text.indexOf('\n');
            if (System.currentTimeMillis() > Long.parseLong(text.substring(0, nl))) {
                f.delete();
                return null;
            }
            return text.substring(nl + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
