/*
 * Binds the views of the book detail screen to fields of a BookDetailActivity and hooks four of
 * them to its onClick handler. inject looks up each view by resource id through the Finder, casts
 * it to the field's type and stores it on the target, and reset clears the same fields. inject has
 * to run after the activity's layout is set. Every lookup is required, so a missing id makes the
 * Finder fail rather than leave a field null. The description strings passed along only label the
 * field or method in those failures.
 */
package com.dalvalix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvalix.R;
import com.dalvalix.ui.ExpandableTextView;

/**
 * The bound on T lets one injector serve BookDetailActivity and its subclasses.
 * ButterKnife.Injector is the contract that ButterKnife.inject(this) in the activity calls
 * through.
 */
public class BookDetailActivity$$ViewInjector<T extends com.dalvalix.activity.BookDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * One view local is reused for every lookup. Each pair of lines first finds a view and then
   * casts it, so a view whose type does not match its field fails at the cast, reported with the
   * same field label.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_info_reward, "field 'bookInfoReward'");
    target.bookInfoReward = finder.castView(view, R.id.book_info_reward, "field 'bookInfoReward'");
    view = finder.findRequiredView(source, R.id.book_detail_info_title, "field 'bookDetailInfoTitle'");
    target.bookDetailInfoTitle = finder.castView(view, R.id.book_detail_info_title, "field 'bookDetailInfoTitle'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.word_count, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.author_and_type, "field 'authorAndType'");
    target.authorAndType = finder.castView(view, R.id.author_and_type, "field 'authorAndType'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'updateTime'");
    target.updateTime = finder.castView(view, R.id.update_time, "field 'updateTime'");
    view = finder.findRequiredView(source, R.id.book_detail_info_add_iv, "field 'bookDetailInfoAddIv'");
    target.bookDetailInfoAddIv = finder.castView(view, R.id.book_detail_info_add_iv, "field 'bookDetailInfoAddIv'");
    view = finder.findRequiredView(source, R.id.book_detail_info_add_text, "field 'bookDetailInfoAddText'");
    target.bookDetailInfoAddText = finder.castView(view, R.id.book_detail_info_add_text, "field 'bookDetailInfoAddText'");
    // For clickable views the label names both the field and the onClick method, so a failed
    // lookup reports both bindings. The listener is attached to the uncast view after the field is
    // set.
    view = finder.findRequiredView(source, R.id.book_detail_info_add, "field 'bookDetailInfoAdd' and method 'onClick'");
    target.bookDetailInfoAdd = finder.castView(view, R.id.book_detail_info_add, "field 'bookDetailInfoAdd'");
    // The debouncing wrapper drops taps that repeat in quick succession and forwards the view to
    // the activity's single onClick. That method tells the four click sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dis_post_detail_talk2, "field 'disPostDetailTalk2'");
    target.disPostDetailTalk2 = finder.castView(view, R.id.dis_post_detail_talk2, "field 'disPostDetailTalk2'");
    view = finder.findRequiredView(source, R.id.book_detail_info_search_text, "field 'bookDetailInfoSearchText'");
    target.bookDetailInfoSearchText = finder.castView(view, R.id.book_detail_info_search_text, "field 'bookDetailInfoSearchText'");
    view = finder.findRequiredView(source, R.id.book_detail_info_search, "field 'bookDetailInfoSearch' and method 'onClick'");
    target.bookDetailInfoSearch = finder.castView(view, R.id.book_detail_info_search, "field 'bookDetailInfoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bd_updatetime, "field 'bdUpdatetime'");
    target.bdUpdatetime = finder.castView(view, R.id.bd_updatetime, "field 'bdUpdatetime'");
    view = finder.findRequiredView(source, R.id.tv_last_new1, "field 'tvLastNew1'");
    target.tvLastNew1 = finder.castView(view, R.id.tv_last_new1, "field 'tvLastNew1'");
    view = finder.findRequiredView(source, R.id.info_goto_catalog_tv, "field 'infoGotoCatalogTv' and method 'onClick'");
    target.infoGotoCatalogTv = finder.castView(view, R.id.info_goto_catalog_tv, "field 'infoGotoCatalogTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_intro_tv, "field 'infoIntroTv'");
    target.infoIntroTv = finder.castView(view, R.id.info_intro_tv, "field 'infoIntroTv'");
    // Here the id expandable_text is bound to the field infoContentBrief, so id and field name
    // differ. Renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'infoContentBrief'");
    target.infoContentBrief = finder.castView(view, R.id.expandable_text, "field 'infoContentBrief'");
    view = finder.findRequiredView(source, R.id.bd_container, "field 'bdContainer'");
    target.bdContainer = finder.castView(view, R.id.bd_container, "field 'bdContainer'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.load_error_hint_btn, "field 'loadErrorHintBtn'");
    target.loadErrorHintBtn = finder.castView(view, R.id.load_error_hint_btn, "field 'loadErrorHintBtn'");
    view = finder.findRequiredView(source, R.id.tv_last_new1_time, "field 'tvLastNew1Time'");
    target.tvLastNew1Time = finder.castView(view, R.id.tv_last_new1_time, "field 'tvLastNew1Time'");
    view = finder.findRequiredView(source, R.id.lv_last_new, "field 'lv_last_new' and method 'onClick'");
    target.lv_last_new = finder.castView(view, R.id.lv_last_new, "field 'lv_last_new'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the custom ExpandableTextView that the activity writes the book description into.
    // infoContentBrief above is a plain TextView found by its own id.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'");
    target.expandTextView = finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
  }

  /**
   * Nulls every field that inject set, so the target keeps no references to views after unbinding.
   * Click listeners stay attached to the views themselves. Any field added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.bookInfoReward = null;
    target.bookDetailInfoTitle = null;
    target.author = null;
    target.type = null;
    target.wordCount = null;
    target.authorAndType = null;
    target.updateTime = null;
    target.bookDetailInfoAddIv = null;
    target.bookDetailInfoAddText = null;
    target.bookDetailInfoAdd = null;
    target.disPostDetailTalk2 = null;
    target.bookDetailInfoSearchText = null;
    target.bookDetailInfoSearch = null;
    target.bdUpdatetime = null;
    target.tvLastNew1 = null;
    target.infoGotoCatalogTv = null;
    target.infoIntroTv = null;
    target.infoContentBrief = null;
    target.bdContainer = null;
    target.pbLoading = null;
    target.loadErrorHintBtn = null;
    target.tvLastNew1Time = null;
    target.lv_last_new = null;
    target.expandTextView = null;
    target.mLayoutContent = null;
  }
}
