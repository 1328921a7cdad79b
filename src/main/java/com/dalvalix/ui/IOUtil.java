/*
 * Collects a whole input stream into memory and decodes it as UTF-8 text; ACache, AppUtil and
 * OfflineUtils read their files and assets through it.
 */
package com.dalvalix.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs after success and after a read error alike, so callers never close the stream
            // themselves.
            in.close();
        }
    }
}
