/*
 * Gives a `SwipeRefreshLayout`'s refresh spinner a single color, the app's `primary_red`.
 */
package com.dalvalix.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dalvalix.R;

/**
 * <p/>
 * StyleUtils
 * <br>
 * 样式工具类
 */
public class StyleUtils {

    public static void setColorSchemeResources(SwipeRefreshLayout mSwlRefresh) {
        mSwlRefresh.setColorSchemeResources(
                R.color.primary_red);
    }


}
