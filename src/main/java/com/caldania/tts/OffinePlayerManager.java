/*
 * Speaks an arithmetic question by playing one bundled mp3 asset per token, in sequence, on a
 * single MediaPlayer. play splits the question with SplitQuestionHelper. Each token's asset is
 * then opened, prepared asynchronously and started in onPrepared. In onCompletion the player is
 * reset and the index advanced, and after the last token the listener's onComplete fires. The
 * token list and the index next are shared across these callbacks, so a new play call starts over
 * from the first token. release drops the player, and play creates a new one.
 */
package com.caldania.tts;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.caldania.tts.api.OffineListener;
import com.caldania.tts.api.OfflinePlayer;

import java.io.IOException;
import java.util.List;

public class OffinePlayerManager implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,OfflinePlayer {
	private List<String> tokens;
	private MediaPlayer mediaPlayer;
	private SplitQuestionHelper splitQuestionHelper;
	/**
	 * Index into tokens of the clip now loading or playing; play sets it back to 0 before each
	 * question.
	 */
	private int next = 0;
	private AssetFileDescriptor assetFileDescriptor;
	private AssetManager am = null;
	private Context context;
	
	private OffineListener offineListener;

	public OffinePlayerManager(Context context) {
		this.context=context;
		init();
		am = context.getAssets();
		splitQuestionHelper = new SplitQuestionHelper();
	}
	
	private void init() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}
	
	@Override
	public void play(String question) {
		next = 0;
		if(mediaPlayer==null){
			init();
		}
		// reset returns the player to the idle state so setDataSource is accepted, and it cuts off
		// any question already playing.
		mediaPlayer.reset();
		tokens = splitQuestionHelper.split(question);
		if (tokens == null) {
			if(offineListener!=null){
				offineListener.onError("题目为空");
			}
			return;
		}
		playList();
	}

	private void playList() {
		try {
			play(tokens);
		} catch (IOException e) {
			e.printStackTrace();
			if(offineListener!=null){
				offineListener.onError("未找到资源文件");
			}
		}
	}

	private void play(List<String> list) throws IOException {
		String title = list.get(next).toString();
		playSingle(title);
	}

	/**
	 * Example: "12" maps to 12.mp3 and "×" to multiply.mp3; a token with no matching asset makes
	 * openFd throw an IOException, which playList reports through onError.
	 */
	private String getMp3Bytitle(String singleChar) {
		String title = singleChar;
		if (title.equals("＋") || title.equals("+")) {
			title = "plus";
		} else if (title.equals("－") || title.equals("-")) {
			title = "minus";
		} else if (title.equals("×")) {
			title = "multiply";
		} else if (title.equals("÷")) {
			title = "divide";
		} else if (title.equals("＝") || title.equals("=")) {
			title = "equal";
		} else if (title.equals("?")) {
			title = "result";
		}
		return title + ".mp3";
	}

	private void playSingle(String title) throws IOException {
		assetFileDescriptor = null;
		assetFileDescriptor = am.openFd(getMp3Bytitle(title));
		mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
				assetFileDescriptor.getStartOffset(),
				assetFileDescriptor.getLength());
		// The player keeps its own copy of the descriptor.
		assetFileDescriptor.close();
		mediaPlayer.prepareAsync();
	}

	public void stop() {
		release();
		Log.i("msg", "stop");
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	private boolean isEnd() {
		// True once next points at the last token; for example, five tokens end when next reaches
		// 4.
		return next >= tokens.size() - 1;
	}
	
	private void playFinish(){
		if(offineListener!=null){
			offineListener.onComplete();
		}
	}

	public void setOnOffineListener(OffineListener onOffineListener){
		this.offineListener=onOffineListener;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A completed player does not accept a new source until it is reset, so this must run
		// before the next setDataSource.
		mp.reset();
		if (!isEnd()) {
			next++;
			playList();
		} else {
			playFinish();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
