/*
 * Keypad sounds: indices 0-10 are the combo clips, 11 is right, 12 is wrong and 13 is the electic
 * clip.
 */
package com.caldania.kousuan.util;

import android.content.Context;

import com.caldania.kousuan.R;

public class KeyBordFragmentVoicePlayer extends VoicePlayer{

	public KeyBordFragmentVoicePlayer(Context mcontext) {
		super(mcontext);
	}
	
	@Override
	public int[] getRes(){
		return new int[]{R.raw.combo_sound0,
				R.raw.combo_sound1,R.raw.combo_sound2,R.raw.combo_sound3,R.raw.combo_sound4,R.raw.combo_sound5,
				R.raw.combo_sound6,R.raw.combo_sound7,R.raw.combo_sound8,R.raw.combo_sound9,R.raw.combo_sound10,
				R.raw.right,R.raw.wrong,
				R.raw.electic};
	}
	
	public void playWrong(){
		playTheVoice(12);
	}
	public void playRight(){
		playTheVoice(11);
	}
	/**
	 * The number is used directly as the index, so 0 to 10 select combo clips and higher values
	 * reach the other sounds.
	 */
	public void playKey(int number){
		playTheVoice(number);
	}
	public void playElectic(){
		playTheVoice(13);
	}
}
