/*
 * Binds the login form's views onto a LoginFragment. inject finds each required view by id in
 * source and stores it in the matching field. It gives the social-title row, the login button and
 * the forgot-password text a debouncing click listener that calls the fragment's onClick, which
 * tells them apart by view id. reset nulls all five fields, and LoginFragment calls it from
 * onDestroyView.
 */
package com.dalvalix.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvalix.R;

public class LoginFragment$$ViewInjector<T extends com.dalvalix.fragments.LoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_socialtitle1, "field 'rl_socialtitle1' and method 'onClick'");
    target.rl_socialtitle1 = finder.castView(view, R.id.rl_socialtitle1, "field 'rl_socialtitle1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two input fields get no listeners; their text is read only when the login button is
    // clicked.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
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
    // All three listeners forward the clicked view to the same onClick method.
    view = finder.findRequiredView(source, R.id.tv_forgetpsw, "field 'tv_forgetpsw' and method 'onClick'");
    target.tv_forgetpsw = finder.castView(view, R.id.tv_forgetpsw, "field 'tv_forgetpsw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.rl_socialtitle1 = null;
    target.etPhone = null;
    target.etPsw = null;
    target.btnLogin = null;
    target.tv_forgetpsw = null;
  }
}
