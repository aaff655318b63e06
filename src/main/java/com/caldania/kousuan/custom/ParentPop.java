/*
 * Shared popup helpers. initPop makes a popup close on outside touches and restore the activity's
 * background when dismissed; showPop displays the popup and dims that background. The two work as
 * a pair, since only the dismiss listener from initPop undoes the dimming from showPop.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.caldania.kousuan.R;
import com.caldania.kousuan.util.BackgroundAlphaUtil;

public class ParentPop {

    public PopupWindow initPop(PopupWindow pop, final Activity activity){
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setAnimationStyle(R.style.FadeAnimation);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtil.bgAlphaUp(activity);
            }
        });
        return pop;
    }

    public void showPop(PopupWindow popupWindow, int gravity,
                        View viewParent, Activity activity){
        popupWindow.showAtLocation(viewParent, gravity, 0, 0);
        BackgroundAlphaUtil.bgAlphaDown(activity);
    }
}
