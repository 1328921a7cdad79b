/*
 * Binds the four views of ThemeBookListActivity by id. inject looks each one up in source through
 * the Finder, casts it and stores it in the matching target field, and reset nulls those same
 * fields. Every lookup is required, so a layout missing any of these ids makes inject fail with
 * the quoted field name in the message.
 */
package com.dalvalix.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class ThemeBookListActivity$$ViewInjector<T extends com.dalvalix.activity.ThemeBookListActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_theme, "field 'lvTheme'");
    target.lvTheme = finder.castView(view, R.id.lv_theme, "field 'lvTheme'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = finder.castView(view, R.id.pb_loading, "field 'mPbLoading'");
  }

  /**
   * Nulls exactly the four fields that inject filled, so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.lvTheme = null;
    target.mSwipeContainer = null;
    target.mLayoutContent = null;
    target.mPbLoading = null;
  }
}
