/*
 * Binds ThemeActivity's rlThemeBg field to the gallery_image view, failing if that view is missing
 * or not an ImageView; reset sets the field back to null.
 */
package com.dalvalix.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class ThemeActivity$$ViewInjector<T extends ThemeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery_image, "field 'rlThemeBg'");
    target.rlThemeBg = finder.castView(view, R.id.gallery_image, "field 'rlThemeBg'");
  }

  @Override public void reset(T target) {
    target.rlThemeBg = null;
  }
}
