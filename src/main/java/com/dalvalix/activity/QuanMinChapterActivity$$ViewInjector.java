/*
 * Binds QuanMinChapterActivity's content frame: inject finds R.id.layout_content in the source,
 * casts it and assigns mLayoutContent, and reset clears the field again.
 */
package com.dalvalix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvalix.R;

// Generated code from Butter Knife. Do not modify!
public class QuanMinChapterActivity$$ViewInjector<T extends com.dalvalix.activity.QuanMinChapterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  @Override public void reset(T target) {
    target.mLayoutContent = null;
  }
}
