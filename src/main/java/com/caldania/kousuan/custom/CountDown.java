/*
 * Shows a full-screen 3-2-1-go countdown overlay over an activity's content, with a sound for each
 * step, and notifies a listener when it ends. onCreate must run first: it attaches the overlay and
 * starts a MyCountdown whose ticks post their sequence number to the handler, which picks the
 * image and sound. Pause and resume rebuild the timer from the time left at the last tick.
 * Cancelling or finishing sets isExit, so a later resume does nothing.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.util.CountDownMusic;

public class CountDown {

    Activity activity;
    private TextView countdownTvShow;
    private FrameLayout contentView;
    private View countDownView;
    private Animation animationEnter;
    private Animation animationExit;
    private MyCountdown countdown;
    private CountDownMusic countDownMusic;
    /**
     * Time left in ms; it starts at the full 4 s and is overwritten on each tick, so a resumed
     * timer only runs for what remained.
     */
    private long timeRemain = 4000;
    /**
     * Set once the countdown is cancelled or finished, which stops resumeCountdown from restarting
     * it.
     */
    private boolean isExit = false;
    private boolean isEndPlayVoice = false;
    OnFinishListener onFinishListener;

    public CountDown(Activity activity) {
        this.activity = activity;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void onCreate() {
        initView();
        initCountdown();
    }

    private void initView() {
        countDownMusic = new CountDownMusic(activity);
        animationEnter = AnimationUtils.loadAnimation(activity, R.anim.count_enter);
        animationEnter.setFillAfter(true);
        animationExit = AnimationUtils.loadAnimation(activity, R.anim.count_exit);
        animationExit.setFillAfter(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        countDownView = activity.getLayoutInflater().inflate(R.layout.count_down_begin, null);
        countdownTvShow = (TextView) countDownView.findViewById(R.id.countdownTv);
        countDownView.setLayoutParams(params);

        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView.addView(countDownView);

        // Replacing the centered wrap-content params after attaching makes the overlay fill the
        // content area. The empty click listener below consumes taps, so views underneath don't
        // react during the countdown.
        countDownView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initCountdown() {
        countdown = new MyCountdown(timeRemain, 900);
        countdown.start();
    }

    /**
     * 关闭定时器
     */
    public void cancelCountdown() {
        pauseCountdown();
        isExit = true;
    }

    /**
     * 暂停数数窗口
     */
    public void pauseCountdown() {
        // Requires onCreate to have run, since countdown is created there; timeRemain keeps its
        // value from the last tick.
        countdown.cancel();
    }

    /**
     * 重启数数窗口
     */
    public void resumeCountdown() {
        if (!isExit) {
            // Steps back one so the new timer's first tick resends the last message and redisplays
            // the number that was showing. For example, pausing after message 1 (number 2) leaves
            // tickCount at 2; it becomes 1, so 2 is shown again.
            tickCount--;
            countdown = new MyCountdown(timeRemain, 900);
            countdown.start();
            isExit = false;
        }
    }

    /**
     * 倒数完毕后，播放乐曲
     */
    public void setPlayEndVoice() {
        isEndPlayVoice = true;
    }

    public interface OnFinishListener {
        void onFinished();
    }

    /**
     * Next message code for the handler, incremented on every tick. Codes 0 to 3 show 3, 2, 1 and
     * go, and any higher code is ignored.
     */
    int tickCount = 0;

    /**
     * Created without a looper argument, so it runs on the thread that constructs CountDown, which
     * must be the UI thread for the view updates.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdownTvShow.setText("");
                    countDownMusic.playCountGeneral();
                    countdownTvShow.setBackgroundResource(R.drawable.beautify_count_down_number3);
                    countdownTvShow.startAnimation(animationEnter);
                    break;
                case 1:
                    countDownMusic.playCountGeneral();
                    countdownTvShow.setBackgroundResource(R.drawable.beautify_count_down_number2);
                    countdownTvShow.startAnimation(animationEnter);
                    break;
                case 2:
                    countDownMusic.playCountGeneral();
                    countdownTvShow.setBackgroundResource(R.drawable.beautify_count_down_number1);
                    countdownTvShow.startAnimation(animationEnter);
                    break;
                case 3:
                    // Only the final step depends on setPlayEndVoice; the number steps always play
                    // the general sound.
                    if(isEndPlayVoice){
                        countDownMusic.playEndVoice();
                    }
                    countdownTvShow.setBackgroundResource(R.drawable.beautify_countdown_go);
                    countdownTvShow.startAnimation(animationEnter);
                    break;
            }
        }
    };

    public class MyCountdown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            handler.sendEmptyMessage(tickCount++);
            timeRemain = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            // The view is removed right after the exit animations start. Then isExit is set so a
            // later resume can't restart the timer, and only after that is the listener told.
            countdownTvShow.startAnimation(animationExit);
            countDownView.startAnimation(animationExit);
            contentView.removeView(countDownView);
            isExit = true;

            if (onFinishListener != null) {
                onFinishListener.onFinished();
            }
        }
    }
}
