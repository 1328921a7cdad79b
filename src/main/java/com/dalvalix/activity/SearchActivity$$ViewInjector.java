/*
 * Binds the search screen's layout views into SearchActivity fields and routes their clicks to the
 * activity's single onClick(View). Each view is looked up by id in source through the finder, cast
 * to its field's type, stored on target, and, when marked for clicks, given a debouncing listener.
 * reset(T) later clears every stored field, while the listeners stay on the views.
 */
package com.dalvalix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvalix.R;

/**
 * A class calling methods on the target object
 *
 * 说明：findRequiredView(source,fieldid,"description")
 * source代表原始对象，fieldid表示在原始对象中的id名，description描述
 */
public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {

  /**
   * The description strings are only used in the finder's error text, naming the field or method
   * that needed the id if a required view is missing or of the wrong type.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    // One local view is reused for every lookup, so each listener below must be attached before
    // the next findRequiredView call reassigns it.
    View view = finder.findRequiredView(source, R.id.search_input_search,
            "field 'search_input_search' and method 'onClick'");

    //view 强制转换成 ImageView
    target.search_input_search = finder.castView(view, R.id.search_input_search, "field 'search_input_search'");
    // DebouncingOnClickListener drops rapid repeat taps and then calls doClick, which forwards the
    // tapped view to target.onClick; the activity then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_empty_add, "field 'searchEmptyAdd' and method 'onClick'");
    target.searchEmptyAdd = finder.castView(view, R.id.search_empty_add, "field 'searchEmptyAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_empty_layout, "field 'searchEmptyLayout' and method 'onClick'");
    target.searchEmptyLayout = finder.castView(view, R.id.search_empty_layout, "field 'searchEmptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search result list gets a field but no click listener here; its item clicks are set by
    // the activity once results arrive.
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchListview'");
    target.searchListview = finder.castView(view, R.id.search_list, "field 'searchListview'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading' and method 'onClick'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClick'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hot_keyword_continer, "field 'llHotKeywordContiner' and method 'onClick'");
    target.llHotKeywordContiner = finder.castView(view, R.id.ll_hot_keyword_continer, "field 'llHotKeywordContiner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onClick'");
    target.clearHistory = finder.castView(view, R.id.clear_history, "field 'clearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The history list, like the results list, only gets a field; its item taps are handled by a
    // listener the activity sets.
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryListview'");
    target.searchHistoryListview = finder.castView(view, R.id.search_history_list, "field 'searchHistoryListview'");
    view = finder.findRequiredView(source, R.id.select_word_layout, "field 'selectWordLayout' and method 'onClick'");
    target.selectWordLayout = finder.castView(view, R.id.select_word_layout, "field 'selectWordLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tag group, prompt list and content layout below are bound as fields only, with no click
    // routing.
    view = finder.findRequiredView(source, R.id.search_tips, "field 'search_tips'");
    target.search_tips = finder.castView(view, R.id.search_tips, "field 'search_tips'");
    view = finder.findRequiredView(source, R.id.search_prompt_list, "field 'mSearchPromptList'");
    target.mSearchPromptList = finder.castView(view, R.id.search_prompt_list, "field 'mSearchPromptList'");
    view = finder.findRequiredView(source, R.id.layout_content_rl, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content_rl, "field 'mLayoutContent'");
    // tv_label is the one id bound for clicks alone: it gets a listener but no field, which is why
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_label, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls each field set in inject, in the same order, so the activity no longer holds those
   * views; the click listeners set in inject are not removed.
   */
  @Override
  public void reset(T target) {
    target.search_input_search = null;
    target.searchEmptyAdd = null;
    target.searchEmptyLayout = null;
    target.searchListview = null;
    target.pbLoading = null;
    target.btnChange = null;
    target.llHotKeywordContiner = null;
    target.clearHistory = null;
    target.searchHistoryListview = null;
    target.selectWordLayout = null;
    target.search_tips = null;
    target.mSearchPromptList = null;
    target.mLayoutContent = null;
  }
}
