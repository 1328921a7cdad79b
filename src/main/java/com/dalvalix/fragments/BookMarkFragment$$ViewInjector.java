/*
 * Binds BookMarkFragment's three view fields to the list, progress bar and empty-text views found
 * in source, and sets them back to null on reset.
 */
package com.dalvalix.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class BookMarkFragment$$ViewInjector<T extends com.dalvalix.fragments.BookMarkFragment> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist, and passes the field's name so the finder can report
    // which binding failed.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshList'");
    target.mPullRefreshList = finder.<ListView>castView(view, R.id.pull_refresh_list, "field 'mPullRefreshList'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.<ProgressBar>castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.no_book_mark, "field 'no_book_mark'");
    target.no_book_mark = finder.<TextView>castView(view, R.id.no_book_mark, "field 'no_book_mark'");
  }

  @Override public void reset(T target) {
    // Clearing the references lets the fragment drop its views when reset is called from its
    // onDestroyView.
    target.mPullRefreshList = null;
    target.pbLoading = null;
    target.no_book_mark = null;
  }
}
