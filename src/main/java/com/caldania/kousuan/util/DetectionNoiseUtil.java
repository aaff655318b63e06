package com.caldania.kousuan.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 噪音检测：从麦克风取一段声音，算出它的分贝值
 */
public class DetectionNoiseUtil {

	private static final int SAMPLE_RATE = 16000;
	private AudioRecord audioRecord;
	private short[] buffer;

	/**
	 * Reads one buffer from the microphone, which is opened on the first call, and returns
	 * 10 * log10 of the mean square of its 16-bit samples: silence is near 0, a full-scale
	 * signal about 90. A microphone that cannot be read gives 0.
	 */
	public synchronized double getNoiseDb() {
		if (audioRecord == null) {
			int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			buffer = new short[size / 2];
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.startRecording();
			}
		}
		int read = audioRecord.read(buffer, 0, buffer.length);
		if (read <= 0) {
			return 0;
		}
		double sum = 0;
		for (int i = 0; i < read; i++) {
			sum += buffer[i] * buffer[i];
		}
		return 10 * Math.log10(sum / read);
	}

	/**
	 * Releases the microphone; calling it again, or before any reading, does nothing.
	 */
	public synchronized void stopRecord() {
		if (audioRecord != null) {
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				audioRecord.stop();
			}
			audioRecord.release();
			audioRecord = null;
		}
	}
}
