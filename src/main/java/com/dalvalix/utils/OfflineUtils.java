package com.dalvalix.utils;

import com.beldania.framework.utils.StorageUtils;
import com.dalvalix.entity.QuanMinChapterContent;
import com.dalvalix.ui.IOUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * The chapters cached for reading offline: one JSON file per chapter, named by its sort, in a
 * folder per book.
 */
public class OfflineUtils {

    private static File chapterFolder(String gid) {
        return new File(StorageUtils.getSDCardPath() + "/DalvaLix/Chapter/" + gid);
    }

    public static void createChapterFolder(String gid) {
        chapterFolder(gid).mkdirs();
    }

    public static void saveChapter(String gid, String sort, QuanMinChapterContent chapter) {
        createChapterFolder(gid);
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(chapterFolder(gid), sort)), "UTF-8")) {
            out.write(new Gson().toJson(chapter));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved chapter, or null when it was not cached.
     */
    public static QuanMinChapterContent readChapter(String gid, int sort) {
        File file = new File(chapterFolder(gid), String.valueOf(sort));
        if (!file.exists()) {
            return null;
        }
        try {
            return new Gson().fromJson(IOUtil.readString(new FileInputStream(file)), QuanMinChapterContent.class);
        } catch (IOException e) {
            return null;
        }
    }
}
