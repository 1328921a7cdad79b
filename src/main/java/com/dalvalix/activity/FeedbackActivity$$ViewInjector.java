/*
 * Binds FeedbackActivity's suggestion and email inputs, word-count label and content layout to
 * their ids in source and casts each one to its field's type. A missing id or a wrong type fails
 * with an error that names the field. mLayoutContent comes from the ll_sub view.
 */
package com.dalvalix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.suggest, "field 'suggest'");
    target.suggest = (EditText) finder.castView(view, R.id.suggest, "field 'suggest'");
    view = (View) finder.findRequiredView(source, R.id.word_count, "field 'wordCount'");
    target.wordCount = (TextView) finder.castView(view, R.id.word_count, "field 'wordCount'");
    view = (View) finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) finder.castView(view, R.id.email, "field 'email'");
    view = (View) finder.findRequiredView(source, R.id.ll_sub, "field 'mLayoutContent'");
    target.mLayoutContent = (LinearLayout) finder.castView(view, R.id.ll_sub, "field 'mLayoutContent'");
  }

  /**
   * Nulls all four fields so the activity keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.suggest = null;
    target.wordCount = null;
    target.email = null;
    target.mLayoutContent = null;
  }
}
