/*
 * Plays a frame animation on the given ImageView while sliding it from its place to one screen
 * width to the right, then hides it once the frames have run. show sums the frame times and uses
 * that total for the slide and for the hide delay. It returns the total so callers can wait that
 * long before their next step. showRightView and showWrongView pick the two animation resources.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.util.ScreenUtil;

public class RightOrWrongView {
	Activity activity;
	ImageView imageView;

	public RightOrWrongView(Activity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	/**
	 * The anim resource must be an animation-list, or the cast to AnimationDrawable fails. For
	 * example, 3 frames of 100 ms each give 300 ms, used for the slide, the hide delay and the
	 * return value.
	 */
	public int show(int anim) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(anim);
		final int duration;
		AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
		TranslateAnimation tranimation = new TranslateAnimation(0,
				ScreenUtil.getScreenWidth(activity), 0, 0);
		int frameCount = ad.getNumberOfFrames();
		int totalDuration = 0;
		for (int i = 0; i < frameCount; i++) {
			totalDuration = totalDuration + ad.getDuration(i);
		}
		duration = totalDuration;
		tranimation.setDuration(totalDuration);
		tranimation.setInterpolator(new DecelerateInterpolator());
		ad.start();
		imageView.startAnimation(tranimation);

		// The Handler binds to the calling thread's Looper, so show must run on a thread that has
		// one, such as the main thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				imageView.clearAnimation();
				imageView.setVisibility(View.GONE);
			}
		}, duration);

		return duration;
	}

	public int showRightView() {
		return show(R.anim.happyanim);
	}

	public int showWrongView() {
		return show(R.anim.cryanim);
	}
}
