/*
 * Measures ambient noise for about two seconds while a progress dialog runs, then continues or
 * warns. beginDetection shows the dialog and starts a worker thread that ticks every 20 ms,
 * sampling decibels after the first second and posting progress messages to MyHandler. When the
 * loop ends, the thread posts a close message, then a result message unless the user cancelled.
 * MyHandler, created with no looper argument, does all dialog and listener work on the thread that
 * built the helper. A loudest reading above 65 opens a warning dialog; otherwise the listener
 * hears that no noise was found.
 */
package com.caldania.kousuan.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldania.kousuan.R;
import com.caldania.kousuan.dialog.DetectionNoiseDialog;
import com.caldania.kousuan.dialog.DoubleBtnFromYouDialog;
import com.caldania.kousuan.listener.BackDialogListener;
import com.caldania.kousuan.util.DetectionNoiseUtil;

public class DetectionNoiseHelper {

    /**
     * volatile because the dialog's cancel callback clears it on the UI thread while the worker
     * thread polls it.
     */
    private volatile boolean isDetection = true;   // 判断是否正在检测
    private Context context;
    private MyHandler handler;
    private DetectionNoiseUtil detectionNoiseUtil;
    private DetectionNoiseDialog dialog;
    private DetectNoiseListener listener;
    /**
     * Lets the dismiss listener tell a button press from any other dismissal, so only one result
     * is reported.
     */
    private boolean isButtonClicked = false;     //控制dialog消失 是否回调
    /**
     * Written only by the worker thread; beginDetection does not reset it, so it holds the highest
     * reading since construction.
     */
    private double maxDb = 0;     //获取分贝的最大值

    public DetectionNoiseHelper(Context context) {
        this.context = context;
        handler = new MyHandler();
        initDialog();
        detectionNoiseUtil = new DetectionNoiseUtil();
    }

    public void setListener(DetectNoiseListener listener) {
        this.listener = listener;
    }

    private void initDialog() {
        dialog = new DetectionNoiseDialog(context);
        dialog.setDetectionCancelListener(new DetectionNoiseDialog.DetectCancelListener() {
            @Override
            public void onCancelDetected() {
                isDetection = false;
                if (listener != null) {
                    listener.onCancelNoiseDetected();
                }
            }
        });
    }

    public void beginDetection() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int time = 0;       //用来计时
                // time runs 0, 20, …, 1980, which is 100 iterations. Sampling happens at 1020
                // through 1980 (49 samples), and progress messages carry arg1 from 0 to 99.
                while (time < 2000 && isDetection) {
                    if (time > 1000) {                      //1秒之后进行监听
                        updateMicStatus();
                    }

                    //给进度条加一下 实现动画效果 其中每次回调时间为20ms
                    if (time / 20 <= 100) {
                        Message message = new Message();
                        message.arg1 = time / 20;
                        message.what = 1024;
                        handler.sendMessage(message);
                    }
                    time += 20;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Sent even after a cancel, so the recorder stops and the progress dialog closes
                // in every case.
                handler.sendEmptyMessage(768);

                //查看是否点击dialog取消检测 是则不发送检测结果消息
                if (isDetection) {
                    // The peak reading is compared, so a single sample above 65 is enough to
                    // trigger the warning.
                    if (maxDb > 65)
                        handler.sendEmptyMessage(512);
                    else
                        handler.sendEmptyMessage(256);
                }

            }
        }).start();
    }

    /**
     * 记录分贝的最大值
     */
    private void updateMicStatus() {
        double decibelValue;
        decibelValue = detectionNoiseUtil.getNoiseDb();

        if (decibelValue > maxDb) {
            maxDb = decibelValue;
        }
    }


    /**
     * 用来显示检测噪音提示的dialog
     */
    private void noiseDialog() {

        // Both buttons set isButtonClicked before the dialog closes, so the dismiss listener
        // reports onDetectFinishNoNoised only for dismissals without a button.
        BackDialogListener listener = new BackDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                isButtonClicked = true;
                if (DetectionNoiseHelper.this.listener != null) {
                    DetectionNoiseHelper.this.listener.OnNoiseTooLargePointed();
                }
            }

            @Override
            public void onNegativeButtonClick() {
                isButtonClicked = true;
                DetectionNoiseHelper.this.listener.onDetectFinishNoNoised();
            }
        };
        DoubleBtnFromYouDialog dialog = new DoubleBtnFromYouDialog(context, "温馨提示", context.getString(R.string.noise_too_large), "任意继续", "键盘模式", listener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isButtonClicked) {
                    DetectionNoiseHelper.this.listener.onDetectFinishNoNoised();
                }
            }
        });
        dialog.show();
    }

    public void stopRecode() {
        detectionNoiseUtil.stopRecord();
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages are handled in the order sent, so 768 stops recording and closes the
            // progress dialog before 256 (toast and listener) or 512 (warning dialog) runs; 1024
            // only moves the bar.
            if (msg.what == 256) {
                Toast.makeText(context, context.getString(R.string.no_noise), Toast.LENGTH_SHORT).show();
                listener.onDetectFinishNoNoised();
            } else if (msg.what == 512) {
                noiseDialog();
            } else if (msg.what == 768) {
                stopRecode();
                dialog.dismiss();
            } else if (msg.what == 1024) {
                dialog.setProgressBarProgress(msg.arg1);
            }
        }
    }

    public interface DetectNoiseListener {
        public void onCancelNoiseDetected();

        public void onDetectFinishNoNoised();

        public void OnNoiseTooLargePointed();
    }

}
