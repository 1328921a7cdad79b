/*
 * Binds SettingActivity's annotated fields to views in its inflated layout and sends clicks from
 * twelve of them to the activity's single onClick. inject handles one id at a time.
 * findRequiredView fetches the view and fails with the quoted description if the id is absent.
 * castView stores the view in the field under its declared type, and a debouncing listener
 * forwards the clicked view. reset nulls the same thirteen fields. The activity calls inject after
 * setContentView, because the lookups need the inflated layout.
 */
package com.dalvalix.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvalix.R;

/**
 * Typed on T extends SettingActivity so each assignment writes straight into the activity's
 * package-private fields; making one of those fields private or renaming it stops this class from
 * compiling.
 */
public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners can still call it after inject returns; the finder
   * searches source for every id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is fetched once and used for both the field cast and the listener, so the listener
    // sits on the same object the field holds.
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow' and method 'onClick'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable it
    // posts to the view's queue has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_shelf_sort_value, "field 'settingsShelfSortValue' and method 'onClick'");
    target.settingsShelfSortValue = finder.castView(view, R.id.settings_shelf_sort_value, "field 'settingsShelfSortValue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_shelf_sort, "field 'settingsShelfSort' and method 'onClick'");
    target.settingsShelfSort = finder.castView(view, R.id.settings_shelf_sort, "field 'settingsShelfSort'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two switches also forward clicks, but onClick has no case for their ids; their toggling
    // is handled by the checked-change listeners set in initView.
    view = finder.findRequiredView(source, R.id.cb_notice_update, "field 'cbNoticeUpdate' and method 'onClick'");
    target.cbNoticeUpdate = finder.castView(view, R.id.cb_notice_update, "field 'cbNoticeUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_save_bandwidth, "field 'cbSaveBandwidth' and method 'onClick'");
    target.cbSaveBandwidth = finder.castView(view, R.id.cb_save_bandwidth, "field 'cbSaveBandwidth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer' and method 'onClick'");
    target.tvDisclaimer = finder.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_market_assessment, "field 'settingsMarketAssessment' and method 'onClick'");
    target.settingsMarketAssessment = finder.castView(view, R.id.settings_market_assessment, "field 'settingsMarketAssessment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The version text and version row also reach onClick, which has no case for them, so taps
    // there do nothing beyond the debounce.
    view = finder.findRequiredView(source, R.id.settings_version_name, "field 'settingsVersionName' and method 'onClick'");
    target.settingsVersionName = finder.castView(view, R.id.settings_version_name, "field 'settingsVersionName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_version, "field 'settingsVersion' and method 'onClick'");
    target.settingsVersion = finder.castView(view, R.id.settings_version, "field 'settingsVersion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_settings_content, "field 'mainSettingsContent' and method 'onClick'");
    target.mainSettingsContent = finder.castView(view, R.id.main_settings_content, "field 'mainSettingsContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The scroll view gets only a field and no listener; the activity uses it to pad the content
    // in onWindowFocusChanged.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.scrollView, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.tv_QQ, "field 'tv_QQ' and method 'onClick'");
    target.tv_QQ = finder.castView(view, R.id.tv_QQ, "field 'tv_QQ'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field inject set, so the activity holds no view references after reset; listeners
   * already attached to the views are left in place.
   */
  @Override public void reset(T target) {
    target.arrow = null;
    target.settingsShelfSortValue = null;
    target.settingsShelfSort = null;
    target.cbNoticeUpdate = null;
    target.cbSaveBandwidth = null;
    target.tvDisclaimer = null;
    target.tvFeedback = null;
    target.settingsMarketAssessment = null;
    target.settingsVersionName = null;
    target.settingsVersion = null;
    target.mainSettingsContent = null;
    target.mLayoutContent = null;
    target.tv_QQ = null;
  }
}
