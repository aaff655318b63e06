/*
 * Binds the views of the voice-answer layout to the fragment's annotated fields, and clears them
 * again. inject looks up each id in the given source through the ButterKnife finder and stores the
 * result in the matching field of the target. reset sets the same twenty fields to null, so the
 * fragment keeps no view references once its view is gone. Both methods must stay in step with the
 * @InjectView fields of VoiceAnswerFragment2: a field added there needs both a lookup and a null
 * assignment here.
 */
package com.caldania.kousuan.Fragement;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

/**
 * Generic over the fragment type, so a subclass of VoiceAnswerFragment2 gets the same bindings.
 * ButterKnife.inject(this, view) in the fragment reaches this class for its target.
 */
public class VoiceAnswerFragment2$$ViewInjector<T extends com.caldania.kousuan.Fragement.VoiceAnswerFragment2> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view that the fragment passes in. Each id is looked up as a
   * required view, so a layout without one of these ids fails here with the quoted field
   * description instead of leaving the field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.microPhoneViewLl1, "field 'microPhoneViewLl1'");
    // castView converts the found View to the declared field type, here LinearLayout. The same
    // description string identifies the field if the view has another type.
    target.microPhoneViewLl1 = finder.castView(view, R.id.microPhoneViewLl1, "field 'microPhoneViewLl1'");
    view = finder.findRequiredView(source, R.id.arithmeticTitleTv, "field 'arithmeticTitleTv'");
    target.arithmeticTitleTv = finder.castView(view, R.id.arithmeticTitleTv, "field 'arithmeticTitleTv'");
    view = finder.findRequiredView(source, R.id.fragmentVoiceBack, "field 'fragmentVoiceBack'");
    target.fragmentVoiceBack = finder.castView(view, R.id.fragmentVoiceBack, "field 'fragmentVoiceBack'");
    view = finder.findRequiredView(source, R.id.fragmentVoiceEye, "field 'fragmentVoiceEye'");
    target.fragmentVoiceEye = finder.castView(view, R.id.fragmentVoiceEye, "field 'fragmentVoiceEye'");
    view = finder.findRequiredView(source, R.id.arithmeticQuestionTv, "field 'arithmeticQuestionTv'");
    target.arithmeticQuestionTv = finder.castView(view, R.id.arithmeticQuestionTv, "field 'arithmeticQuestionTv'");
    view = finder.findRequiredView(source, R.id.arithmeticQuestionLl, "field 'arithmeticQuestionLl'");
    target.arithmeticQuestionLl = finder.castView(view, R.id.arithmeticQuestionLl, "field 'arithmeticQuestionLl'");
    view = finder.findRequiredView(source, R.id.AarithmeticIndexTv, "field 'AarithmeticIndexTv'");
    target.AarithmeticIndexTv = finder.castView(view, R.id.AarithmeticIndexTv, "field 'AarithmeticIndexTv'");
    view = finder.findRequiredView(source, R.id.yyProgressAnswer, "field 'yyProgressAnswer'");
    target.yyProgressAnswer = finder.castView(view, R.id.yyProgressAnswer, "field 'yyProgressAnswer'");
    view = finder.findRequiredView(source, R.id.arithmeticTimeTv, "field 'arithmeticTimeTv'");
    target.arithmeticTimeTv = finder.castView(view, R.id.arithmeticTimeTv, "field 'arithmeticTimeTv'");
    view = finder.findRequiredView(source, R.id.voiceloading, "field 'voiceloading'");
    target.voiceloading = finder.castView(view, R.id.voiceloading, "field 'voiceloading'");
    view = finder.findRequiredView(source, R.id.arithmeticStartBt, "field 'arithmeticStartBt'");
    target.arithmeticStartBt = finder.castView(view, R.id.arithmeticStartBt, "field 'arithmeticStartBt'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.rightOrWrongIv, "field 'rightOrWrongIv'");
    target.rightOrWrongIv = finder.castView(view, R.id.rightOrWrongIv, "field 'rightOrWrongIv'");
    view = finder.findRequiredView(source, R.id.voiceTextTv, "field 'voiceTextTv'");
    target.voiceTextTv = finder.castView(view, R.id.voiceTextTv, "field 'voiceTextTv'");
    view = finder.findRequiredView(source, R.id.microPhoneLl, "field 'microPhoneLl'");
    target.microPhoneLl = finder.castView(view, R.id.microPhoneLl, "field 'microPhoneLl'");
    view = finder.findRequiredView(source, R.id.microPhoneStat, "field 'microPhoneStat'");
    target.microPhoneStat = finder.castView(view, R.id.microPhoneStat, "field 'microPhoneStat'");
    view = finder.findRequiredView(source, R.id.voiceState, "field 'voiceState'");
    target.voiceState = finder.castView(view, R.id.voiceState, "field 'voiceState'");
    view = finder.findRequiredView(source, R.id.rithmeticNextBt, "field 'rithmeticNextBt'");
    target.rithmeticNextBt = finder.castView(view, R.id.rithmeticNextBt, "field 'rithmeticNextBt'");
    view = finder.findRequiredView(source, R.id.voiceMicrophone, "field 'voiceMicrophone'");
    target.voiceMicrophone = finder.castView(view, R.id.voiceMicrophone, "field 'voiceMicrophone'");
    // microPhoneBg is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.microPhoneBg, "field 'microPhoneBg'");
    target.microPhoneBg = view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. Afterwards every bound
   * field is null, which is why the fragment's delayed microphone code checks microPhoneLl for
   * null before using it.
   */
  @Override public void reset(T target) {
    target.microPhoneViewLl1 = null;
    target.arithmeticTitleTv = null;
    target.fragmentVoiceBack = null;
    target.fragmentVoiceEye = null;
    target.arithmeticQuestionTv = null;
    target.arithmeticQuestionLl = null;
    target.AarithmeticIndexTv = null;
    target.yyProgressAnswer = null;
    target.arithmeticTimeTv = null;
    target.voiceloading = null;
    target.arithmeticStartBt = null;
    target.linearLayout = null;
    target.rightOrWrongIv = null;
    target.voiceTextTv = null;
    target.microPhoneLl = null;
    target.microPhoneStat = null;
    target.voiceState = null;
    target.rithmeticNextBt = null;
    target.voiceMicrophone = null;
    target.microPhoneBg = null;
  }
}
