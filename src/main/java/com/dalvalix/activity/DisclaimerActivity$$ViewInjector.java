/*
 * Binds DisclaimerActivity's WebView, loading ProgressBar and content layout to their ids in
 * source and casts each one to its field's type. A missing id or a mismatched type fails with an
 * error that names the field. mLayoutContent is taken from the rl_count view.
 */
package com.dalvalix.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class DisclaimerActivity$$ViewInjector<T extends DisclaimerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview_argee, "field 'webviewArgee'");
    target.webviewArgee = (WebView) finder.castView(view, R.id.webview_argee, "field 'webviewArgee'");
    view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = (View) finder.findRequiredView(source, R.id.rl_count, "field 'mLayoutContent'");
    target.mLayoutContent = (RelativeLayout) finder.castView(view, R.id.rl_count, "field 'mLayoutContent'");
  }

  /**
   * Nulls all three fields so no view stays referenced after reset.
   */
  @Override public void reset(T target) {
    target.webviewArgee = null;
    target.pbLoading = null;
    target.mLayoutContent = null;
  }
}
