/*
 * Binds SplashActivity's splash image view and version text view by id, failing at the first view
 * that is missing or of the wrong type; reset nulls both fields.
 */
package com.dalvalix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_layout, "field 'mSplashLayout'");
    target.mSplashLayout = finder.castView(view, R.id.splash_layout, "field 'mSplashLayout'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
  }

  /**
   * No listeners are attached here, so reset has only these two fields to clear.
   */
  @Override public void reset(T target) {
    target.mSplashLayout = null;
    target.mTextView = null;
  }
}
