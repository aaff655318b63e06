/*
 * Binds the five views of IntroduceAPPFragment's layout to its fields for ButterKnife. inject
 * finds each id in the source view and casts it into the matching field; reset nulls the same
 * fields. ButterKnife.inject in the fragment's onCreateView runs inject, and ButterKnife.reset in
 * onDestroyView runs reset, so the fields are usable only between those two calls.
 */
package com.caldania.kousuan.Fragement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class IntroduceAPPFragment$$ViewInjector<T extends IntroduceAPPFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted field text is used
    // in that error message. The id machketDownloadBtn fills the field marketDownloadBtn.
    view = finder.findRequiredView(source, R.id.derictDownloadBtn, "field 'derictDownloadBtn'");
    target.derictDownloadBtn = finder.castView(view, R.id.derictDownloadBtn, "field 'derictDownloadBtn'");
    view = finder.findRequiredView(source, R.id.machketDownloadBtn, "field 'marketDownloadBtn'");
    target.marketDownloadBtn = finder.castView(view, R.id.machketDownloadBtn, "field 'marketDownloadBtn'");
    view = finder.findRequiredView(source, R.id.pictureShowRV, "field 'pictureShowRV'");
    target.pictureShowRV = finder.castView(view, R.id.pictureShowRV, "field 'pictureShowRV'");
    view = finder.findRequiredView(source, R.id.displayFunctionsTV, "field 'displayFunctionsTV'");
    target.displayFunctionsTV = finder.castView(view, R.id.displayFunctionsTV, "field 'displayFunctionsTV'");
    view = finder.findRequiredView(source, R.id.linearLayoutfunction, "field 'linearLayoutfunction'");
    target.linearLayoutfunction = finder.castView(view, R.id.linearLayoutfunction, "field 'linearLayoutfunction'");
  }

  /**
   * Clearing the fields drops the fragment's references to views whose hierarchy has been
   * destroyed.
   */
  @Override public void reset(T target) {
    target.derictDownloadBtn = null;
    target.marketDownloadBtn = null;
    target.pictureShowRV = null;
    target.displayFunctionsTV = null;
    target.linearLayoutfunction = null;
  }
}
