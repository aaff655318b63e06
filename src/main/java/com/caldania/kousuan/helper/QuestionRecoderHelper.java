/*
 * Wraps a WavRecode recorder for answering a question and relays its lifecycle callbacks to a
 * QuestionWawRecodeListener. On each timing tick it broadcasts the seconds left in a 5000 ms
 * window and tracks voice activity. It stops the recording at 5000 ms, or after accumulated quiet
 * reaches 1000 once speech has begun.
 */
package com.caldania.kousuan.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.caldania.kousuan.listener.QuestionWawRecodeListener;
import com.caldania.kousuan.util.SendLocalBroadCast;
import com.li.voicerecoder.WavRecode;
import com.li.voicerecoder.WavRecodeListener;

public class QuestionRecoderHelper implements WavRecodeListener {

    private WavRecode wavRecode;
    private int silenceTime = 0; // 开始说话后的累计静音时间
    private Context context;
    private boolean isSpeak = false;
    private QuestionWawRecodeListener questionWawRecodeListener;

    public QuestionRecoderHelper(Context context, String answerWAVFile, Handler handler) {
        this.context = context;
        wavRecode = WavRecode.getInstance(answerWAVFile, handler);
        wavRecode.setWavRecodeListener(this);
    }

    public void setQuestionWawRecodeListener(QuestionWawRecodeListener questionWawRecodeListener) {
        this.questionWawRecodeListener = questionWawRecodeListener;
    }

    public void recodeStart() {
        wavRecode.recodeStart();
    }

    public void recodeStop() {
        wavRecode.recodeStop();
    }

    public int getVolume() {
        return wavRecode.getVolume();
    }

    public void recodeCanceled() {
        wavRecode.recodeCanceled();
    }

    @Override
    public void onRecodeStarted() {
        if (questionWawRecodeListener != null) {
            questionWawRecodeListener.onRecodeStarted();
        }
    }

    @Override
    public void onRecodeEnded() {
        if (questionWawRecodeListener != null) {
            questionWawRecodeListener.onRecodeEnded();
        }
    }

    @Override
    public void onRecodeErrored(int errorCode) {
        if (questionWawRecodeListener != null) {
            questionWawRecodeListener.onRecodeErrored(errorCode);
        }
    }

    @Override
    public void onRecodeCanceled() {
        if (questionWawRecodeListener != null) {
            questionWawRecodeListener.onRecodeCanceled();
        }
    }

    @Override
    public void onAnsweringReturnTimes(int time) {
        Log.i("Msg", "时间" + time);
        SendLocalBroadCast.sendMyBrodcast(context, "SHOW_MICROPHONE_STATE_READY", "BROADCAST_TIME", "" + secondsLeft(time));
        // A volume of 5 or more marks speech and resets the quiet count. Quiet is counted only
        // after speech begins, so a user who never speaks is stopped only by the 5000 ms limit.
        if (getVolume() >= 5) {
            isSpeak = true;
            silenceTime = 0;
        }
        if (isSpeak) {
            if (getVolume() < 3) {
                // Reaching 1000 takes 100 ticks below volume 3 with no tick at 5 or more between
                // them; volumes 3 and 4 neither add nor reset.
                silenceTime += 10;
            }
        }

        if (time >= 5000 || silenceTime >= 1000) {
            recodeStop();
            Log.v("AA", "onAnsweringReturnTimes recodeStop");
        }
    }

    private int secondsLeft(int time) {
        // Rounds the remaining time up to whole seconds: time 1200 leaves 3800, giving 3 + 1 = 4,
        // while time 2000 leaves exactly 3000, giving 3.
        return (5000 - time) % 1000 == 0 ? (5000 - time) / 1000 : (5000 - time) / 1000 + 1;
    }

}
