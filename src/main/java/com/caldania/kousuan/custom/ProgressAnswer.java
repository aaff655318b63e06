/*
 * Builds a row of equal-width segments, one per question, and colors each one right or wrong as
 * answers come in. create must run before right, wrong or rightOrWrong, because it allocates the
 * segment array they index.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.caldania.kousuan.R;
import com.caldania.kousuan.util.DipPxUtil;
import com.caldania.kousuan.util.ScreenUtil;

public class ProgressAnswer {
    LinearLayout myly;
    View[] progressViews;
    int myamount;
    Activity myactivity;

    public ProgressAnswer(Activity activity, int amount, LinearLayout ly) {
        this.myly = ly;
        this.myamount = amount;
        this.myactivity = activity;
    }

    public void create() {
        int SCREEN_WIDTH = ScreenUtil.getScreenWidth(myactivity);
        progressViews = new View[myamount];
        myly.setPadding(0, 0, 0, 0);
        // Each segment gets an equal share of the screen width minus 40 dp. For example, a 1080 px
        // screen at density 3 leaves 960 px, or 96 px per segment for 10 questions. An amount of 0
        // makes this division throw.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((SCREEN_WIDTH - DipPxUtil.dip2px(myactivity, 40)) / myamount, LinearLayout.LayoutParams.FILL_PARENT);
        for (int i = 0; i < myamount; i++) {
            progressViews[i] = new View(myactivity);
            progressViews[i].setLayoutParams(params);
            myly.addView(progressViews[i]);
        }

    }

    public void right(int index) {
        int background = R.drawable.beautify_answer_progress_middle;
        // The first segment gets the left end cap and the last gets the right end cap. With a
        // single segment, index 0 is tested first, so it gets the left cap; indexes past the end
        // are ignored.
        if (index == 0) background = R.drawable.beautify_answer_progress_left;
        else if (index == progressViews.length - 1) background = R.drawable.beautify_answer_progress_right;
        if (index < progressViews.length) {
            progressViews[index].setBackgroundResource(background);
        }
    }

    public void wrong(int index) {
        int background = R.drawable.beautify_answer_progress_wrong_middle;
        if (index == 0) {
            background = R.drawable.beautify_answer_progress_wrong_left;
        } else if (index == progressViews.length - 1) {
            background = R.drawable.beautify_answer_progress_wrong_right;
        }
        if (index < progressViews.length) {
            progressViews[index].setBackgroundResource(background);
        }
    }

    public void rightOrWrong(boolean isRight, int index) {
        if (isRight) right(index);
        else wrong(index);
    }
}
