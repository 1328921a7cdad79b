/*
 * Binds MainActivity's three @InjectView fields. inject looks each view up by id in the source,
 * casts it to the field's type and assigns it, and reset clears the fields again.
 */
package com.dalvalix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvalix.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector<T extends com.dalvalix.activity.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what findRequiredView and castView report when the id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.id_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.id_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_vp, "field 'mViewPager'");
  }

  /**
   * Nulling the fields drops the activity's references to views it no longer shows.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
