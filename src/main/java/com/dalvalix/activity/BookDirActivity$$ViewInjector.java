/*
 * Binds BookDirActivity's three view fields to the views with matching ids in source and casts
 * each one to its field's type. A missing id or a wrong view type fails with an error that names
 * the field.
 */
package com.dalvalix.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvalix.R;
import com.dalvalix.ui.ViewPagerIndicator;

public class BookDirActivity$$ViewInjector<T extends BookDirActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = (View) finder.findRequiredView(source, R.id.id_indicator, "field 'mIndicator'");
    target.mIndicator = (ViewPagerIndicator) finder.castView(view, R.id.id_indicator, "field 'mIndicator'");
    view = (View) finder.findRequiredView(source, R.id.id_vp, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.id_vp, "field 'mViewPager'");
  }

  /**
   * Clears the bindings so the activity holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.mLayoutContent = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
