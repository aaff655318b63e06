/*
 * Binds the toolbar, the fragment container and the outer layout of a `NotificationDetailActivity`
 * to its fields. `reset` clears them again. `findRequiredView` makes a layout missing any of the
 * three ids fail during injection.
 */
package com.caldania.kousuan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class NotificationDetailActivity$$ViewInjector<T extends NotificationDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.viewly, "field 'viewly'");
    target.viewly = finder.castView(view, R.id.viewly, "field 'viewly'");
  }

  /**
   * Must null the same three fields that `inject` sets.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.flContainer = null;
    target.viewly = null;
  }
}
