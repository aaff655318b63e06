package com.caldania.kousuan.util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 录音得到的wav文件与识别所用的pcm文件之间的转换
 */
public class ChangePcmToWav {

	/** Length of the canonical header that ExtAudioRecorder writes before the samples. */
	private static final int WAV_HEADER_LENGTH = 44;

	/**
	 * Writes the raw samples of the recorded wav file (16 kHz, 16 bit, mono) to the pcm file,
	 * that is, the file without its header. A file shorter than the header throws EOFException.
	 */
	public void convertAudioFiles(String wavFile, String pcmFile) throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(wavFile));
		OutputStream out = new FileOutputStream(pcmFile);
		try {
			in.readFully(new byte[WAV_HEADER_LENGTH]);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
