/*
 * Fills a DifficultHolder's two view fields: inject looks up each required view by id in the
 * source and casts it into the matching field, and reset later clears them.
 */
package com.caldania.kousuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class DiffcultAdapter$DifficultHolder$$ViewInjector<T extends DiffcultAdapter.DifficultHolder>
    implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.difficultTv, "field 'difficultTv'");
    target.difficultTv = finder.castView(view, R.id.difficultTv, "field 'difficultTv'");
    view = finder.findRequiredView(source, R.id.difficultItem, "field 'difficultItem'");
    target.difficultItem = finder.castView(view, R.id.difficultItem, "field 'difficultItem'");
  }

  /**
   * Nulls both fields so the holder stops referencing views from the earlier inject.
   */
  public void reset(T target)
  {
    target.difficultTv = null;
    target.difficultItem = null;
  }
}
