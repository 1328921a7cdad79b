/*
 * Binds the theme list and the progress bar of a QuanMinThemeBookListFragment layout, throwing if
 * either id is missing or has another type. reset nulls both fields when the fragment's view is
 * destroyed.
 */
package com.dalvalix.fragments.bookhome;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class QuanMinThemeBookListFragment$$ViewInjector<T extends QuanMinThemeBookListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_theme_book, "field 'mListThemeBook'");
        target.mListThemeBook = (ListView) finder.castView(view, R.id.list_theme_book, "field 'mListThemeBook'");
        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
        target.pb_loading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    }

    @Override public void reset(T target) {
        target.mListThemeBook = null;
        target.pb_loading = null;
    }
}
