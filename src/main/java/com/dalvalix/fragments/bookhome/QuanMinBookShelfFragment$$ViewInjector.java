/*
 * Generated ButterKnife binder that fills the shelf fragment's eight widget fields from an
 * inflated layout and clears them again when the view goes away. Each lookup passes through the
 * Finder and then a cast to the field's widget type. The quoted string names the field for the
 * Finder's error text. ButterKnife.inject in onCreateView runs inject, and ButterKnife.reset in
 * onDestroyView runs reset.
 */
package com.dalvalix.fragments.bookhome;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class QuanMinBookShelfFragment$$ViewInjector<T extends QuanMinBookShelfFragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup. Each field is written only after its view has been
    // found by id under source and cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_shelf, "field 'rl_shelf'");
    target.rl_shelf = (RelativeLayout) finder.castView(view, R.id.rl_shelf, "field 'rl_shelf'");
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = (View) finder.findRequiredView(source, R.id.add_new_book, "field 'addNewBook'");
    target.addNewBook = (FrameLayout) finder.castView(view, R.id.add_new_book, "field 'addNewBook'");
    view = (View) finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = (Button) finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = (View) finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (Button) finder.castView(view, R.id.delete, "field 'delete'");
    view = (View) finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
    target.rlDelete = (RelativeLayout) finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override
  public void reset(T target) {
    target.rl_shelf = null;
    target.lv = null;
    target.pb_loading = null;
    target.addNewBook = null;
    target.selectAll = null;
    target.delete = null;
    target.rlDelete = null;
    target.mSwipeContainer = null;
  }
}
