/*
 * Binds the chapter list screen's views onto a ChapterFragment. inject looks up each required view
 * by id in source and casts it into the matching field. It gives the two scroll buttons a
 * debouncing click listener that forwards to the fragment's onClick. reset nulls the same five
 * fields so the fragment stops holding the old views.
 */
package com.dalvalix.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class ChapterFragment$$ViewInjector<T extends com.dalvalix.fragments.ChapterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error when the id is absent from the
    // layout, so a renamed id fails here at injection rather than later as a null field.
    view = finder.findRequiredView(source, R.id.chapter_list_top_btn, "field 'mChapterListTopBtn' and method 'onClick'");
    target.mChapterListTopBtn = finder.castView(view, R.id.chapter_list_top_btn, "field 'mChapterListTopBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chapter_list_buttom_btn, "field 'mChapterListButtomBtn' and method 'onClick'");
    target.mChapterListButtomBtn = finder.castView(view, R.id.chapter_list_buttom_btn, "field 'mChapterListButtomBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three views are bound to fields only; clicks on them are not routed to onClick.
    view = finder.findRequiredView(source, R.id.chapter_list_buttom, "field 'mChapterListButtom'");
    target.mChapterListButtom = finder.castView(view, R.id.chapter_list_buttom, "field 'mChapterListButtom'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshList'");
    target.mPullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshList'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void reset(T target) {
    target.mChapterListTopBtn = null;
    target.mChapterListButtomBtn = null;
    target.mChapterListButtom = null;
    target.mPullRefreshList = null;
    target.pbLoading = null;
  }
}
