/*
 * Binds DifficultHolder's text view and item layout for ButterKnife, casting each required view to
 * its field's type, and reset sets both fields back to null. A missing id in the row view fails
 * with an error naming the quoted field.
 */
package com.caldania.kousuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class DifficultAdapter$DifficultHolder$$ViewInjector<T extends DifficultAdapter.DifficultHolder>
        implements ButterKnife.Injector<T> {
    public DifficultAdapter$DifficultHolder$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.difficultTv, "field \'difficultTv\'");
        target.difficultTv = finder.castView(view, R.id.difficultTv, "field \'difficultTv\'");
        view = finder.findRequiredView(source, R.id.difficultItem, "field \'difficultItem\'");
        target.difficultItem = finder.castView(view, R.id.difficultItem, "field \'difficultItem\'");
    }

    public void reset(T target) {
        target.difficultTv = null;
        target.difficultItem = null;
    }
}
