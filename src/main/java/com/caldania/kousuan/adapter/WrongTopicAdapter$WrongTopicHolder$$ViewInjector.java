/*
 * Binds WrongTopicHolder's question, answer and time text views and its item layout for
 * ButterKnife, and reset sets all four back to null. Each view is looked up as required, so the
 * row layout must carry all four ids or injection fails naming the quoted field.
 */
package com.caldania.kousuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class WrongTopicAdapter$WrongTopicHolder$$ViewInjector<T extends WrongTopicAdapter.WrongTopicHolder>
        implements ButterKnife.Injector<T> {
    public WrongTopicAdapter$WrongTopicHolder$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.wrongQuestionTv, "field \'wrongQuestionTv\'");
        target.wrongQuestionTv = finder.castView(view, R.id.wrongQuestionTv, "field \'wrongQuestionTv\'");
        view = finder.findRequiredView(source, R.id.wrongAnswerTv, "field \'wrongAnswerTv\'");
        target.wrongAnswerTv = finder.castView(view, R.id.wrongAnswerTv, "field \'wrongAnswerTv\'");
        view = finder.findRequiredView(source, R.id.wrongQuestionTime, "field \'wrongQuestionTime\'");
        target.wrongQuestionTime = finder.castView(view, R.id.wrongQuestionTime, "field \'wrongQuestionTime\'");
        view = finder.findRequiredView(source, R.id.wrongTopicItemRl, "field \'wrongTopicItemRl\'");
        target.wrongTopicItemRl = finder.castView(view, R.id.wrongTopicItemRl, "field \'wrongTopicItemRl\'");
    }

    /**
     * Only the injected fields are cleared; the holder's own view field is not annotated and keeps
     * its reference.
     */
    public void reset(T target) {
        target.wrongQuestionTv = null;
        target.wrongAnswerTv = null;
        target.wrongQuestionTime = null;
        target.wrongTopicItemRl = null;
    }
}
