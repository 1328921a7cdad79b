/*
 * Binds RegisterFragment's views by id. inject looks up each required view in source, casts it to
 * the field's type and stores it on target. For the resend and login buttons it also installs a
 * debouncing click listener that forwards to target.onClick. reset nulls the same fields, so the
 * fragment holds no views after its view is destroyed.
 */
package com.dalvalix.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvalix.R;

/** Generated class from Butter Knife. Do not modify! */
public class RegisterFragment$$ViewInjector<T extends com.dalvalix.fragments.RegisterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field and goes into the error raised when a required view
    // is absent or cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.ll_re, "field 'll_re'");
    target.ll_re = finder.castView(view, R.id.ll_re, "field 'll_re'");
    view = finder.findRequiredView(source, R.id.tv_country_num, "field 'tvCountryNum'");
    target.tvCountryNum = finder.castView(view, R.id.tv_country_num, "field 'tvCountryNum'");
    view = finder.findRequiredView(source, R.id.et_write_phone, "field 'etWritePhone'");
    target.etWritePhone = finder.castView(view, R.id.et_write_phone, "field 'etWritePhone'");
    view = finder.findRequiredView(source, R.id.btn_reSend, "field 'btnReSend' and method 'onClick'");
    target.btnReSend = finder.castView(view, R.id.btn_reSend, "field 'btnReSend'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_put_identify, "field 'etPutIdentify'");
    target.etPutIdentify = finder.castView(view, R.id.et_put_identify, "field 'etPutIdentify'");
    view = finder.findRequiredView(source, R.id.et_put_pwd, "field 'etPutPwd'");
    target.etPutPwd = finder.castView(view, R.id.et_put_pwd, "field 'etPutPwd'");
    view = finder.findRequiredView(source, R.id.et_put_nick, "field 'etPutNick'");
    target.etPutNick = finder.castView(view, R.id.et_put_nick, "field 'etPutNick'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reached from RegisterFragment.onDestroyView through ButterKnife.reset, after which every bound
   * field is null until the next inject.
   */
  @Override public void reset(T target) {
    target.tvCountry = null;
    target.ll_re = null;
    target.tvCountryNum = null;
    target.etWritePhone = null;
    target.btnReSend = null;
    target.etPutIdentify = null;
    target.etPutPwd = null;
    target.etPutNick = null;
    target.btnLogin = null;
  }
}
