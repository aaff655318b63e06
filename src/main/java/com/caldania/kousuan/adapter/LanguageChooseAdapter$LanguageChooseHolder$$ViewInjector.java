/*
 * Binds LanguageChooseHolder's name text and check image for ButterKnife: inject finds each id in
 * the row view, casts it and assigns it, and reset sets both fields back to null.
 */
package com.caldania.kousuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class LanguageChooseAdapter$LanguageChooseHolder$$ViewInjector<T extends LanguageChooseAdapter.LanguageChooseHolder>
        implements ButterKnife.Injector<T> {
    public LanguageChooseAdapter$LanguageChooseHolder$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.languageChooseItemLanguageName, "field \'languageChooseItemLanguageName\'");
        target.languageChooseItemLanguageName = finder.castView(view, R.id.languageChooseItemLanguageName, "field \'languageChooseItemLanguageName\'");
        view = finder.findRequiredView(source, R.id.languageChooseItemLanguageChecked, "field \'languageChooseItemLanguageChecked\'");
        // castView fails with an error naming the quoted field if the view at this id is not an
        // ImageView.
        target.languageChooseItemLanguageChecked = finder.castView(view, R.id.languageChooseItemLanguageChecked, "field \'languageChooseItemLanguageChecked\'");
    }

    public void reset(T target) {
        target.languageChooseItemLanguageName = null;
        target.languageChooseItemLanguageChecked = null;
    }
}
