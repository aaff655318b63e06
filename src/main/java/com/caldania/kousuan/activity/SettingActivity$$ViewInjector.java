/*
 * Binds sixteen views of a SettingActivity (or a subclass) to its fields by resource id, and later
 * clears them. inject runs the same two steps for each field. findRequiredView looks up the id in
 * source and fails if it is missing. castView then converts the view to the field's declared type
 * before the assignment. reset nulls all sixteen fields so the activity drops its references to
 * them.
 */
package com.caldania.kousuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

/**
 * The bound T lets the injector reach the package-visible fields of SettingActivity and its
 * subclasses.
 */
public class SettingActivity$$ViewInjector<T extends com.caldania.kousuan.activity.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * source is where the ids are looked up. The third argument of each call names the field in any
   * error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The switches are cast to the library Switch type declared on the fields. A layout view of
    // another type fails here at run time.
    view = finder.findRequiredView(source, R.id.autoUpateSw, "field 'autoUpateSw'");
    target.autoUpateSw = finder.castView(view, R.id.autoUpateSw, "field 'autoUpateSw'");
    view = finder.findRequiredView(source, R.id.autoUpateRl, "field 'autoUpateRl'");
    target.autoUpateRl = finder.castView(view, R.id.autoUpateRl, "field 'autoUpateRl'");
    view = finder.findRequiredView(source, R.id.voiceOrKeyBordSw, "field 'voiceOrKeyBordSw'");
    target.voiceOrKeyBordSw = finder.castView(view, R.id.voiceOrKeyBordSw, "field 'voiceOrKeyBordSw'");
    // checkUpdate, feedbackBtn and logoutBtn are LinearLayouts, so the type expected from the
    // layout is LinearLayout, not a button.
    view = finder.findRequiredView(source, R.id.checkUpdate, "field 'checkUpdate'");
    target.checkUpdate = finder.castView(view, R.id.checkUpdate, "field 'checkUpdate'");
    view = finder.findRequiredView(source, R.id.autoUpateTv, "field 'autoUpateTv'");
    target.autoUpateTv = finder.castView(view, R.id.autoUpateTv, "field 'autoUpateTv'");
    view = finder.findRequiredView(source, R.id.answerMode, "field 'answerMode'");
    target.answerMode = finder.castView(view, R.id.answerMode, "field 'answerMode'");
    view = finder.findRequiredView(source, R.id.questionNumberSp, "field 'questionNumberSp'");
    target.questionNumberSp = finder.castView(view, R.id.questionNumberSp, "field 'questionNumberSp'");
    view = finder.findRequiredView(source, R.id.languageChooseSp, "field 'languageChooseSp'");
    target.languageChooseSp = finder.castView(view, R.id.languageChooseSp, "field 'languageChooseSp'");
    view = finder.findRequiredView(source, R.id.detectionNoiseTv, "field 'detectionNoiseTv'");
    target.detectionNoiseTv = finder.castView(view, R.id.detectionNoiseTv, "field 'detectionNoiseTv'");
    view = finder.findRequiredView(source, R.id.detectionNoiseSw, "field 'detectionNoiseSw'");
    target.detectionNoiseSw = finder.castView(view, R.id.detectionNoiseSw, "field 'detectionNoiseSw'");
    view = finder.findRequiredView(source, R.id.detectionNoiseRl, "field 'detectionNoiseRl'");
    target.detectionNoiseRl = finder.castView(view, R.id.detectionNoiseRl, "field 'detectionNoiseRl'");
    view = finder.findRequiredView(source, R.id.versionTv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.versionTv, "field 'versionTv'");
    // The cancel and confirm controls are bound as TextViews.
    view = finder.findRequiredView(source, R.id.settingCancelBtn, "field 'settingCancelBtn'");
    target.settingCancelBtn = finder.castView(view, R.id.settingCancelBtn, "field 'settingCancelBtn'");
    view = finder.findRequiredView(source, R.id.settingConfirmBtn, "field 'settingConfirmBtn'");
    target.settingConfirmBtn = finder.castView(view, R.id.settingConfirmBtn, "field 'settingConfirmBtn'");
    view = finder.findRequiredView(source, R.id.feedbackBtn, "field 'feedbackBtn'");
    target.feedbackBtn = finder.castView(view, R.id.feedbackBtn, "field 'feedbackBtn'");
    view = finder.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn'");
    target.logoutBtn = finder.castView(view, R.id.logoutBtn, "field 'logoutBtn'");
  }

  /**
   * Covers the same fields as inject, in the same order. A field added there must also be cleared
   * here.
   */
  @Override public void reset(T target) {
    target.autoUpateSw = null;
    target.autoUpateRl = null;
    target.voiceOrKeyBordSw = null;
    target.checkUpdate = null;
    target.autoUpateTv = null;
    target.answerMode = null;
    target.questionNumberSp = null;
    target.languageChooseSp = null;
    target.detectionNoiseTv = null;
    target.detectionNoiseSw = null;
    target.detectionNoiseRl = null;
    target.versionTv = null;
    target.settingCancelBtn = null;
    target.settingConfirmBtn = null;
    target.feedbackBtn = null;
    target.logoutBtn = null;
  }
}
