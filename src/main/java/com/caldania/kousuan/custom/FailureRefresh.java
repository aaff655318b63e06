/*
 * Shows a centered failure view with a refresh icon over an activity's content frame, used to
 * retry after a failed load. The view is inflated once in the constructor and reused: show
 * attaches it, dismiss detaches it, and isShowing checks whether it currently has a parent.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldania.kousuan.R;

public class FailureRefresh {
    private View failureView;
    private FrameLayout contentView;
    private ImageView refreshImageView;
    private Activity mActivity;

    public FailureRefresh(Activity mActivity) {
        this.mActivity = mActivity;
        initView();
    }

    private void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        failureView = mActivity.getLayoutInflater().inflate(R.layout.failure_refresh, null);
        refreshImageView = (ImageView) failureView.findViewById(R.id.refreshIv);
        failureView.setLayoutParams(params);
        contentView = (FrameLayout) mActivity.findViewById(android.R.id.content);
    }

    public void show() {
        // Detaching first avoids adding a view that already has a parent, which addView rejects
        // with an exception.
        if (isShowing()) {
            dismiss();
        }
        contentView.addView(failureView);
    }

    public void dismiss() {
        contentView.removeView(failureView);
    }

    /**
     * Besides setting the click handler for the whole view, each call starts one 1.5 s full turn
     * of the refresh icon about its center.
     */
    public void addOnClickListener(View.OnClickListener onClickListener) {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        animationSet.addAnimation(rotateAnimation);
        refreshImageView.startAnimation(animationSet);
        failureView.setOnClickListener(onClickListener);
    }

    public boolean isShowing(){
        return failureView.getParent() != null;
    }
}
