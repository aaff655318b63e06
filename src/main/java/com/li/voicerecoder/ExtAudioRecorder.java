package com.li.voicerecoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 用AudioRecord录制麦克风，写成16kHz、16位、单声道的wav文件。
 * prepare/start/stop/release 成功时返回 SUCCESS(256)，不能执行时返回当时的状态码。
 */
public class ExtAudioRecorder {

	public static final int SUCCESS = 256;
	// 状态码
	public static final int INITIALIZING = 1;
	public static final int STOPPED = 2;
	public static final int READY = 3;
	public static final int RECORDING = 4;
	public static final int ERROR = 5;

	private static final int SAMPLE_RATE = 16000;
	private static final short CHANNELS = 1;
	private static final short BITS = 16;
	// 每次读取的时长，单位ms
	private static final int TIMER_INTERVAL = 120;

	private final Handler handler;
	private AudioRecord audioRecorder;
	private byte[] buffer;
	private String filePath;
	private RandomAccessFile randomAccessWriter;
	private int payloadSize;
	private volatile int maxAmplitude;
	private int state;

	/**
	 * Only uncompressed (wav) recording is done: asking for a compressed one gives a recorder in
	 * the ERROR state. The microphone is read on the handler's thread.
	 */
	public static ExtAudioRecorder getInstanse(boolean recordingCompressed, Handler handler) {
		return new ExtAudioRecorder(recordingCompressed, handler);
	}

	private ExtAudioRecorder(boolean recordingCompressed, Handler handler) {
		this.handler = handler;
		state = ERROR;
		if (recordingCompressed) {
			return;
		}
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE * TIMER_INTERVAL / 1000 * BITS / 8);
		buffer = new byte[bufferSize];
		audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		if (audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
			state = INITIALIZING;
		}
	}

	public void setOutputFile(String path) {
		if (state == INITIALIZING) {
			filePath = path;
		}
	}

	/**
	 * Opens the output file and writes a wav header whose sizes stop() fills in.
	 */
	public synchronized int prepare() {
		if (state != INITIALIZING || filePath == null) {
			return state;
		}
		try {
			randomAccessWriter = new RandomAccessFile(filePath, "rw");
			randomAccessWriter.setLength(0);
			randomAccessWriter.writeBytes("RIFF");
			randomAccessWriter.writeInt(0);
			randomAccessWriter.writeBytes("WAVE");
			randomAccessWriter.writeBytes("fmt ");
			randomAccessWriter.writeInt(Integer.reverseBytes(16));
			randomAccessWriter.writeShort(Short.reverseBytes((short) 1)); // PCM
			randomAccessWriter.writeShort(Short.reverseBytes(CHANNELS));
			randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE));
			randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE * BITS * CHANNELS / 8));
			randomAccessWriter.writeShort(Short.reverseBytes((short) (CHANNELS * BITS / 8)));
			randomAccessWriter.writeShort(Short.reverseBytes(BITS));
			randomAccessWriter.writeBytes("data");
			randomAccessWriter.writeInt(0);
			payloadSize = 0;
			state = READY;
			return SUCCESS;
		} catch (IOException e) {
			Log.e(ExtAudioRecorder.class.getName(), "prepare", e);
			state = ERROR;
			return state;
		}
	}

	public synchronized int start() {
		if (state != READY) {
			return state;
		}
		maxAmplitude = 0;
		audioRecorder.startRecording();
		state = RECORDING;
		handler.post(reader);
		return SUCCESS;
	}

	/**
	 * Reads one buffer (blocking until the microphone has filled it), appends it to the file and
	 * posts itself again until the recording stops.
	 */
	private final Runnable reader = new Runnable() {
		@Override
		public void run() {
			int len = audioRecorder.read(buffer, 0, buffer.length);
			synchronized (ExtAudioRecorder.this) {
				if (state != RECORDING) {
					return;
				}
				if (len > 0) {
					try {
						randomAccessWriter.write(buffer, 0, len);
						payloadSize += len;
					} catch (IOException e) {
						Log.e(ExtAudioRecorder.class.getName(), "write", e);
					}
					for (int i = 0; i + 1 < len; i += 2) {
						int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
						if (sample > maxAmplitude) {
							maxAmplitude = sample;
						}
					}
				}
			}
			handler.post(this);
		}
	};

	/**
	 * Stops recording and fills the sizes into the wav header.
	 */
	public synchronized int stop() {
		if (state != RECORDING) {
			return state;
		}
		audioRecorder.stop();
		try {
			randomAccessWriter.seek(4);
			randomAccessWriter.writeInt(Integer.reverseBytes(36 + payloadSize));
			randomAccessWriter.seek(40);
			randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
			randomAccessWriter.close();
			randomAccessWriter = null;
		} catch (IOException e) {
			Log.e(ExtAudioRecorder.class.getName(), "stop", e);
			state = ERROR;
			return state;
		}
		state = STOPPED;
		return SUCCESS;
	}

	/**
	 * Frees the microphone; a recording still running is stopped first. The AudioRecord is
	 * released on the handler's thread, after a read that may still be under way.
	 */
	public synchronized int release() {
		if (state == RECORDING) {
			stop();
		}
		if (randomAccessWriter != null) {
			try {
				randomAccessWriter.close();
			} catch (IOException e) {
				Log.e(ExtAudioRecorder.class.getName(), "release", e);
			}
			randomAccessWriter = null;
		}
		state = ERROR;
		if (audioRecorder != null) {
			final AudioRecord record = audioRecorder;
			handler.post(new Runnable() {
				@Override
				public void run() {
					record.release();
				}
			});
		}
		return SUCCESS;
	}

	/**
	 * 返回上次调用以来的最大振幅（0~32767）
	 */
	public int getMaxAmplitude() {
		int result = maxAmplitude;
		maxAmplitude = 0;
		return result;
	}
}
