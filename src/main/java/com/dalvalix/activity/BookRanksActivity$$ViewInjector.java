/*
 * Binds BookRanksActivity's mLayoutContent to the layout_content view in source as a LinearLayout
 * and fails with an error naming the field if that view is absent; reset clears it.
 */
package com.dalvalix.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class BookRanksActivity$$ViewInjector<T extends BookRanksActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  @Override public void reset(T target) {
    target.mLayoutContent = null;
  }
}
