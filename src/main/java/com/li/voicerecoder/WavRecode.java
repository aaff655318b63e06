/*
 * Runs a WAV recording through ExtAudioRecorder: recodeStart prepares and starts a recorder
 * writing to src, then launches a timer thread, and recodeStop or recodeCanceled stop and release
 * it, with cancel also deleting the file. The timer posts elapsed time through MyHandler, which
 * forwards it to the listener. Each outcome reaches the optional listener as a started, ended,
 * canceled or errored callback.
 */
package com.li.voicerecoder;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

/**
 * 录音实现类
 * 使用ExtAudioRecorder录制wav文件
 */
public class WavRecode {

	private ExtAudioRecorder extAudioRecorder;
	private WavRecodeListener wavRecodeListener;
	private RecodeTimeRunnable recodeTimeRunnable;
	private String src;
	private MyHandler myhandler;
	Handler handler;

	/**
	 * Each call builds a new instance; hand is passed through to the recorder rather than used for
	 * timing.
	 */
	public static WavRecode getInstance(String src, Handler hand) {
		return new WavRecode(src,hand);
	}

	private WavRecode(String src, Handler hand) {
		this.src = src;
		this.handler=hand;
		recodeTimeRunnable = new RecodeTimeRunnable();
		// The no-argument Handler constructor binds to the calling thread's Looper, so
		// construction must happen on a thread that has one, and elapsed-time callbacks run there.
		myhandler = new MyHandler();
	}

	public void setWavRecodeListener(WavRecodeListener l) {
		this.wavRecodeListener = l;
	}

	public void recodeStart() {
		Log.d("recode", "recode start");
		// A non-null recorder means a recording is already running, so that case reports error
		// code 0 instead of starting another.
		if (extAudioRecorder == null) {
			extAudioRecorder = ExtAudioRecorder.getInstanse(false,handler);
			extAudioRecorder.setOutputFile(src);
			int code = extAudioRecorder.prepare();
			if (code == ExtAudioRecorder.SUCCESS || code == ExtAudioRecorder.READY) {
				int startCode = extAudioRecorder.start();
				if (startCode == ExtAudioRecorder.SUCCESS) {
					// A fresh runnable restarts the elapsed count at 0 for each recording.
					recodeTimeRunnable = new RecodeTimeRunnable();
					recodeTimeRunnable.setTimeRun(true);
					new Thread(recodeTimeRunnable).start();
					if (wavRecodeListener != null) {
						wavRecodeListener.onRecodeStarted();

					}
				} else {
					extAudioRecorder.release();
					extAudioRecorder = null;
					if (wavRecodeListener != null) {
						wavRecodeListener.onRecodeErrored(startCode);
					}
				}
			} else {
				extAudioRecorder.release();
				extAudioRecorder = null;
				if (wavRecodeListener != null) {
					wavRecodeListener.onRecodeErrored(code);
				}
			}
		} else {
			if (wavRecodeListener != null) {
				wavRecodeListener.onRecodeErrored(0);
			}
		}
	}

	public void recodeStop() {
		if (stop()) {
			recodeTimeRunnable.setTimeRun(false);
			if (wavRecodeListener != null) {
				wavRecodeListener.onRecodeEnded();
			}
		}
	}

	// 将最大振幅映射为0~8的音量等级
	public int getVolume() {
		int vol = 0;
		if (extAudioRecorder != null) {
			vol = extAudioRecorder.getMaxAmplitude();
			// An amplitude of 2500 gives 2500/5000*8 = 4, while 6000 gives 9, which is then
			// clamped to 8.
			vol = (int) (vol * 1.0 / 5000 * 8);
			vol = vol > 8 ? 8 : vol;
		}
		return vol;
	}

	/**
	 * Returns true only when both stop and release succeed, and only then clears the recorder, so
	 * a failed stop leaves it set and makes recodeStart report an error.
	 */
	private boolean stop() {
		boolean result = false;
		if (extAudioRecorder != null) {
			int stopCode = extAudioRecorder.stop();
			Log.d(this.getClass().getName(), "stopCode = " + stopCode);
			if (stopCode == ExtAudioRecorder.SUCCESS || stopCode == ExtAudioRecorder.STOPPED) {
				int releaseCode = extAudioRecorder.release();
				Log.d(this.getClass().getName(), "release " + releaseCode);
				if (releaseCode == ExtAudioRecorder.SUCCESS) {
					extAudioRecorder = null;
					result = true;
				} else {
					if (wavRecodeListener != null) {
						wavRecodeListener.onRecodeErrored(releaseCode);
					}
				}
			} else {
				if (wavRecodeListener != null) {
					wavRecodeListener.onRecodeErrored(stopCode);
				}
			}
		}
		return result;
	}

	public void recodeCanceled() {
		if (stop()) {
			recodeTimeRunnable.setTimeRun(false);
			if (wavRecodeListener != null) {
				wavRecodeListener.onRecodeCanceled();
			}
			// The partial recording is deleted only after a successful stop.
			if (src != null) {
				File file = new File(src);
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}
	}

	private void returnTimes(int times) {
		if (wavRecodeListener != null) {
			wavRecodeListener.onAnsweringReturnTimes(times);
		}
	}

	class RecodeTimeRunnable implements Runnable {

		private boolean timeRun = true;

		private int time = 0;// 已录制时长，单位ms

		public void setTimeRun(boolean run) {
			this.timeRun = run;
			Log.i("Msg", "我设置了停止" + timeRun);
		}

		@Override
		public void run() {
			// Time counts loop passes times 10 rather than reading a clock, so it excludes the
			// cost of each pass.
			while (timeRun) {
				sendTime();
				time += 10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private void sendTime() {
			Message msg = new Message();
			msg.what = 0x101;
			msg.arg1 = time;
			myhandler.sendMessage(msg);
		}
	}

	public class MyHandler extends Handler{

		// 0x100: 结束录音；0x101: 回传已录制时长
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0x100){
				recodeStop();
			}else if(msg.what==0x101){
				int time=msg.arg1;
				returnTimes(time);
			}
		}

	}

}
