/*
 * Plays countdown sounds through VoicePlayer: index 0 is the countdown clip and index 1 the go
 * clip, following getRes order.
 */
package com.caldania.kousuan.util;

import android.content.Context;

import com.caldania.kousuan.R;

public class CountDownMusic extends VoicePlayer{
	
	public CountDownMusic(Context mcontext) {
		super(mcontext);
	}

	@Override
	public int[] getRes(){
		return new int[]{R.raw.countdown1, R.raw.go};
	}
	
	public void playCountGeneral(){
		playTheVoice(0);
	}
	
	public void playEndVoice(){
		playTheVoice(1);
	}
	
}
