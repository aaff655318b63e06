/*
 * Binds the six menu image tiles of a MenuActivity to its fields and clears them again. `inject`
 * looks each view up by resource id in the given source and casts it to the field's type. `reset`
 * nulls the same six fields, so the activity stops holding its views.
 */
package com.caldania.kousuan.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.caldania.kousuan.R;

public class MenuActivity$$ViewInjector<T extends MenuActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses `findRequiredView`, so a layout without one of these ids fails here instead
   * of leaving a null field. The quoted field name only labels that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menuMentalArithmetic, "field 'menuMentalArithmetic'");
    target.menuMentalArithmetic = finder.castView(view, R.id.menuMentalArithmetic, "field 'menuMentalArithmetic'");
    view = finder.findRequiredView(source, R.id.menuChallenge, "field 'menuChallenge'");
    target.menuChallenge = finder.castView(view, R.id.menuChallenge, "field 'menuChallenge'");
    view = finder.findRequiredView(source, R.id.menuSchoolReport, "field 'menuSchoolReport'");
    target.menuSchoolReport = finder.castView(view, R.id.menuSchoolReport, "field 'menuSchoolReport'");
    view = finder.findRequiredView(source, R.id.menuChallengeError, "field 'menuChallengeError'");
    target.menuChallengeError = finder.castView(view, R.id.menuChallengeError, "field 'menuChallengeError'");
    view = finder.findRequiredView(source, R.id.menuSetUp, "field 'menuSetUp'");
    target.menuSetUp = finder.castView(view, R.id.menuSetUp, "field 'menuSetUp'");
    view = finder.findRequiredView(source, R.id.menuIntroduction, "field 'menuIntroduction'");
    target.menuIntroduction = finder.castView(view, R.id.menuIntroduction, "field 'menuIntroduction'");
  }

  /**
   * It must clear exactly the fields that `inject` sets. Any tile added above needs a matching
   * line here.
   */
  @Override public void reset(T target) {
    target.menuMentalArithmetic = null;
    target.menuChallenge = null;
    target.menuSchoolReport = null;
    target.menuChallengeError = null;
    target.menuSetUp = null;
    target.menuIntroduction = null;
  }
}
