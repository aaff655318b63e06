/*
 * Binds WrongTopicActivity's four view fields for ButterKnife: inject looks up each id in the
 * source, casts it to the field's type and stores it, and reset sets the same fields back to null.
 * The fields are package-private, so this class has to stay in the activity's package.
 */
package com.caldania.kousuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class WrongTopicActivity$$ViewInjector<T extends WrongTopicActivity>
        implements ButterKnife.Injector<T> {
    public WrongTopicActivity$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every id here must exist in the inflated layout.
        View view = finder.findRequiredView(source, R.id.wrongTopicWrongNum, "field \'wrongTopicWrongNum\'");
        target.wrongTopicWrongNum = finder.castView(view, R.id.wrongTopicWrongNum, "field \'wrongTopicWrongNum\'");
        view = finder.findRequiredView(source, R.id.wrongTopicWrongRate, "field \'wrongTopicWrongRate\'");
        target.wrongTopicWrongRate = finder.castView(view, R.id.wrongTopicWrongRate, "field \'wrongTopicWrongRate\'");
        view = finder.findRequiredView(source, R.id.wrongTopicBelowWrongAverageRate, "field \'wrongTopicBelowWrongAverageRate\'");
        target.wrongTopicBelowWrongAverageRate = finder.castView(view, R.id.wrongTopicBelowWrongAverageRate, "field \'wrongTopicBelowWrongAverageRate\'");
        view = finder.findRequiredView(source, R.id.wrongTopicWrongListRv, "field \'wrongTopicWrongListRv\'");
        target.wrongTopicWrongListRv = finder.castView(view, R.id.wrongTopicWrongListRv, "field \'wrongTopicWrongListRv\'");
    }

    public void reset(T target) {
        target.wrongTopicWrongNum = null;
        target.wrongTopicWrongRate = null;
        target.wrongTopicBelowWrongAverageRate = null;
        target.wrongTopicWrongListRv = null;
    }
}
