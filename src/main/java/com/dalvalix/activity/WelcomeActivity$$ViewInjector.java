/*
 * Binds WelcomeActivity's two buttons, its pager and its indicator container by id, and each
 * lookup is required. Clicks on both buttons are routed to target.onClick, which tells them apart
 * by view id. Because the local view variable is reused for each lookup, each listener must be
 * attached before the next findRequiredView call.
 */
package com.dalvalix.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvalix.R;

public class WelcomeActivity$$ViewInjector<T extends com.dalvalix.activity.WelcomeActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnQuickLogin, "field 'btnQuickLogin' and method 'onClick'");
    target.btnQuickLogin = finder.castView(view, R.id.btnQuickLogin, "field 'btnQuickLogin'");
    // The DebouncingOnClickListener's doClick passes the clicked view on, so onClick can switch on
    // its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same wiring as btnQuickLogin, so both buttons share one onClick.
    view = finder.findRequiredView(source, R.id.btnEntryApp, "field 'btnEntryApp' and method 'onClick'");
    target.btnEntryApp = finder.castView(view, R.id.btnEntryApp, "field 'btnEntryApp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.circles, "field 'mCircles'");
    target.mCircles = finder.castView(view, R.id.circles, "field 'mCircles'");
  }

  /**
   * Nulls the four fields; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.btnQuickLogin = null;
    target.btnEntryApp = null;
    target.mPager = null;
    target.mCircles = null;
  }
}
