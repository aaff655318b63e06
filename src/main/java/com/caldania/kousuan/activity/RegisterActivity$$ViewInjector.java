/*
 * Binds eight views of a RegisterActivity (or a subclass) to its fields by resource id, and later
 * clears them. inject looks up each id in source through the finder and casts the view to the
 * field's type before assigning it. reset nulls the same eight fields.
 */
package com.caldania.kousuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

/**
 * T is bounded by RegisterActivity, so one injector also serves its subclasses, whose fields it
 * reaches directly.
 */
public class RegisterActivity$$ViewInjector<T extends com.caldania.kousuan.activity.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field in that error, and castView reports a type mismatch the same way.
    view = finder.findRequiredView(source, R.id.nicknameEt, "field 'nicknameEt'");
    target.nicknameEt = finder.castView(view, R.id.nicknameEt, "field 'nicknameEt'");
    view = finder.findRequiredView(source, R.id.emailEt, "field 'emailEt'");
    target.emailEt = finder.castView(view, R.id.emailEt, "field 'emailEt'");
    view = finder.findRequiredView(source, R.id.repasswordEt, "field 'repasswordEt'");
    target.repasswordEt = finder.castView(view, R.id.repasswordEt, "field 'repasswordEt'");
    view = finder.findRequiredView(source, R.id.closeIV, "field 'closeIV'");
    target.closeIV = finder.castView(view, R.id.closeIV, "field 'closeIV'");
    view = finder.findRequiredView(source, R.id.accountEt, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.accountEt, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.passwordEt, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.passwordEt, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
    view = finder.findRequiredView(source, R.id.backLoginBtn, "field 'backLoginBtn'");
    target.backLoginBtn = finder.castView(view, R.id.backLoginBtn, "field 'backLoginBtn'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds its views after unbinding.
   */
  @Override public void reset(T target) {
    target.nicknameEt = null;
    target.emailEt = null;
    target.repasswordEt = null;
    target.closeIV = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.finishBtn = null;
    target.backLoginBtn = null;
  }
}
