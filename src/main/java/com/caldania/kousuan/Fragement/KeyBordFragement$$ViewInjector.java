/*
 * Binds each view field of KeyBordFragement to its view in the inflated layout, and clears those
 * fields again. ButterKnife.inject in the fragment's onCreateView reaches inject, which looks up
 * every id in source and casts the view to the field's type. ButterKnife.reset in onDestroyView
 * reaches reset, which sets the same fields back to null so the fragment keeps no views once its
 * view is gone.
 */
package com.caldania.kousuan.Fragement;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.caldania.kousuan.R;

/**
 * Generic over T so the injector also serves subclasses of KeyBordFragement. It writes the fields
 * directly, so they must stay visible to this package and cannot be private.
 */
public class KeyBordFragement$$ViewInjector<T extends KeyBordFragement> implements Injector<T> {
    /**
     * Each pair looks a view up by id and then casts it. The quoted field name goes into the error
     * raised when an id is missing from the layout or has the wrong view type, so a broken layout
     * fails here and not later with a null field.
     */
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_arithmetic_question, "field 'mQuestionTv'");
        target.mQuestionTv = finder.castView(view, R.id.tv_arithmetic_question, "field 'mQuestionTv'");
        view = finder.findRequiredView(source, R.id.tv_arithmetic_index, "field 'mIndexTv'");
        target.mIndexTv = finder.castView(view, R.id.tv_arithmetic_index, "field 'mIndexTv'");
        view = finder.findRequiredView(source, R.id.btn_arithmetic_start, "field 'mStartBtn'");
        target.mStartBtn = finder.castView(view, R.id.btn_arithmetic_start, "field 'mStartBtn'");
        view = finder.findRequiredView(source, R.id.fragmentKeyboardBack, "field 'fragmentKeyboardBack'");
        target.fragmentKeyboardBack = finder.castView(view, R.id.fragmentKeyboardBack, "field 'fragmentKeyboardBack'");
        // The keypad ids btn0 to btn9, btnDel and btnOk fill the Tv fields, and btnNumberClick
        // tells them apart by these same ids.
        view = finder.findRequiredView(source, R.id.btn1, "field 'Tv1'");
        target.Tv1 = finder.castView(view, R.id.btn1, "field 'Tv1'");
        view = finder.findRequiredView(source, R.id.btn2, "field 'Tv2'");
        target.Tv2 = finder.castView(view, R.id.btn2, "field 'Tv2'");
        view = finder.findRequiredView(source, R.id.btn3, "field 'Tv3'");
        target.Tv3 = finder.castView(view, R.id.btn3, "field 'Tv3'");
        view = finder.findRequiredView(source, R.id.btn4, "field 'Tv4'");
        target.Tv4 = finder.castView(view, R.id.btn4, "field 'Tv4'");
        view = finder.findRequiredView(source, R.id.btn5, "field 'Tv5'");
        target.Tv5 = finder.castView(view, R.id.btn5, "field 'Tv5'");
        view = finder.findRequiredView(source, R.id.btn6, "field 'Tv6'");
        target.Tv6 = finder.castView(view, R.id.btn6, "field 'Tv6'");
        view = finder.findRequiredView(source, R.id.btn7, "field 'Tv7'");
        target.Tv7 = finder.castView(view, R.id.btn7, "field 'Tv7'");
        view = finder.findRequiredView(source, R.id.btn8, "field 'Tv8'");
        target.Tv8 = finder.castView(view, R.id.btn8, "field 'Tv8'");
        view = finder.findRequiredView(source, R.id.btn9, "field 'Tv9'");
        target.Tv9 = finder.castView(view, R.id.btn9, "field 'Tv9'");
        view = finder.findRequiredView(source, R.id.btnDel, "field 'TvDel'");
        target.TvDel = finder.castView(view, R.id.btnDel, "field 'TvDel'");
        view = finder.findRequiredView(source, R.id.btn0, "field 'Tv0'");
        target.Tv0 = finder.castView(view, R.id.btn0, "field 'Tv0'");
        view = finder.findRequiredView(source, R.id.btnOk, "field 'TvOk'");
        target.TvOk = finder.castView(view, R.id.btnOk, "field 'TvOk'");
        view = finder.findRequiredView(source, R.id.mchronometer, "field 'mchronometer'");
        target.mchronometer = finder.castView(view, R.id.mchronometer, "field 'mchronometer'");
        view = finder.findRequiredView(source, R.id.progressly, "field 'progressly'");
        target.progressly = finder.castView(view, R.id.progressly, "field 'progressly'");
        view = finder.findRequiredView(source, R.id.rightOrWrongIv, "field 'rightOrWrongIv'");
        target.rightOrWrongIv = finder.castView(view, R.id.rightOrWrongIv, "field 'rightOrWrongIv'");
    }

    /**
     * Nulls the same nineteen fields that inject sets. Any field added to inject must also be
     * cleared here, or its view outlives the fragment's view.
     */
    @Override public void reset(T target) {
        target.mQuestionTv = null;
        target.mIndexTv = null;
        target.mStartBtn = null;
        target.fragmentKeyboardBack = null;
        target.Tv1 = null;
        target.Tv2 = null;
        target.Tv3 = null;
        target.Tv4 = null;
        target.Tv5 = null;
        target.Tv6 = null;
        target.Tv7 = null;
        target.Tv8 = null;
        target.Tv9 = null;
        target.TvDel = null;
        target.Tv0 = null;
        target.TvOk = null;
        target.mchronometer = null;
        target.progressly = null;
        target.rightOrWrongIv = null;
    }
}
