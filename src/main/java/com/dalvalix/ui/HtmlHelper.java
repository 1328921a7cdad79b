/*
 * Loads a disclaimer HTML page and day and night stylesheets from the app assets once, then serves
 * the page with the current theme's stylesheet spliced in. init must run before getInstance, which
 * returns null until then; later init calls keep the first instance. reader passes the finished
 * page to a WebView.
 */
package com.dalvalix.ui;

import android.webkit.WebView;

import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Theme;

import java.io.IOException;

/**
 * 处理html相关
 */
public class HtmlHelper {

    private static HtmlHelper ourInstance;

    private ReadApplication mApp;
    private String mHtmlString;
    private String mDayCssString;
    private String mNightCssString;

    /**
     * Reads the three assets in order; a failed read is only logged and leaves that string and any
     * after it null.
     */
    private HtmlHelper(ReadApplication baseApp) {
        this.mApp = baseApp;
        try {
            mHtmlString = IOUtil.readString(mApp.getAssets().open("html/disclaimer.html"));
            mDayCssString = IOUtil.readString(mApp.getAssets().open("html/style_day.css"));
            mNightCssString = IOUtil.readString(mApp.getAssets().open("html/style_night.css"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static HtmlHelper getInstance() {
        return ourInstance;
    }

    public static void init(ReadApplication baseApp) {
        if (ourInstance == null)
            ourInstance = new HtmlHelper(baseApp);
    }

    public String processHtml() {
        String htmlString = new String(mHtmlString);
        // Each "{style}" placeholder gets the CSS picked on this call, so a theme change shows on
        // the next render.
        return htmlString.replace("{style}", getHtmlCssString());
    }

    public void reader(WebView webView) {
        webView.loadDataWithBaseURL("file:///android_asset/html/disclaimer.html", processHtml(), "text/html", "utf-8", null);
    }

    public String getHtmlString() {
        return mHtmlString;
    }

    public String getHtmlCssString() {
        // NIGHTTHEME selects the night stylesheet; any other value selects day.
        return ReadApplication.getThemeValue() == Theme.NIGHTTHEME ? mNightCssString : mDayCssString;
    }
}
