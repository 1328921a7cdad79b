package com.dalvalix.app;

import android.app.Application;
import android.content.Context;

import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.entity.Theme;
import com.dalvalix.entity.User;
import com.dalvalix.utils.ImageLoaderUtils;
import com.orm.SugarContext;

import java.util.HashMap;
import java.util.UUID;

/**
 * The application: Sugar and the image loader, the shelf of this install, the logged-in user,
 * and the day/night theme.
 */
public class ReadApplication extends Application {

    private static ReadApplication instance;
    private static int themeValue;
    private static User user;
    private boolean download;
    /** Books being cached whole, keyed by gid. */
    public HashMap<String, Integer> downLoadNotifiMap = new HashMap<String, Integer>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SugarContext.init(this);
        ImageLoaderUtils.init(this);
        ImageLoaderUtils.initImageLoader(this);
        themeValue = PreferencesUtils.getInt(this, "QuanMinPreferences", "theme", Theme.DAYTHEME);
        user = User.findById(User.class, 1);
        getShelf();
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

    public static ReadApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Shelf row 1. The first start creates it under a name unique to this install; that name is
     * the shelf id in every server call until a login renames it to the phone number.
     */
    public static BookShelf getShelf() {
        BookShelf shelf = BookShelf.findById(BookShelf.class, 1);
        if (shelf == null) {
            shelf = new BookShelf(1, "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            shelf.save();
        }
        return shelf;
    }

    public static User getCurrentUser() {
        return user;
    }

    public static void setUser(User user) {
        ReadApplication.user = user;
    }

    public static int getThemeValue() {
        return themeValue;
    }

    public static void setThemeValue(int value) {
        themeValue = value;
    }

    public static int getThemeResources() {
        return themeValue == Theme.NIGHTTHEME ? Theme.RESOURCES_NIGHTTHEME : Theme.RESOURCES_DAYTHEME;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
