/*
 * Plays answer feedback with a streak counter. Each correct answer raises the count and plays the
 * plain right sound. At 3, 8, 13, 18 and 23 in a row, a random clip from that milestone's group
 * plays instead. A wrong answer resets the count and plays a random fail clip, and every clip
 * plays at 0.4 volume.
 */
package com.caldania.kousuan.util;

import android.content.Context;

import com.caldania.kousuan.R;

public class EncourageVoicePlayer extends VoicePlayer{
	
	private Context context;
	private int rightNumber;

	public EncourageVoicePlayer(Context mcontext) {
		super(mcontext);
		this.context = mcontext;
		rightNumber = 0;
		
	}
	
	@Override
	public int[] getRes(){
		return new int[]{R.raw.right,
				R.raw.three1,R.raw.three2,R.raw.three3,R.raw.three4,R.raw.three5,
				R.raw.eight1,R.raw.eight2,R.raw.eight3,R.raw.eight4,R.raw.eight5,
				R.raw.thirteen1,R.raw.thirteen2,R.raw.thirteen3,
				R.raw.eighteen1,R.raw.eighteen2,R.raw.eighteen3,
				R.raw.twentythree1,R.raw.twentythree2,R.raw.twentythree3,
				R.raw.fail_1,R.raw.fail_2,R.raw.fail_3,R.raw.fail_4,
				R.raw.fail_5,R.raw.fail_6,R.raw.fail_7,R.raw.fail_8};
	}
	
	public void playRight(){
		rightNumber++;
		// Past 23 the count keeps rising, but only the plain sound plays.
		switch(rightNumber){
		case 3: playRight3(); break;
		case 8: playRight8(); break;
		case 13: playRight13(); break;
		case 18: playRight18(); break;
		case 23: playRight23(); break;
		default: playTheVoice(0);
		}
	}
	private void playRight3(){
		int i = (int)(Math.random()*10)%5 + 1;
		playTheVoice(i);
	}
	private void playRight8(){
		int i = (int)(Math.random()*10)%5 + 6;
		playTheVoice(i);
	}
	private void playRight13(){
		int i = (int)(Math.random()*10)%3 + 11;
		playTheVoice(i);
	}
	private void playRight18(){
		int i = (int)(Math.random()*10)%3 + 14;
		playTheVoice(i);
	}
	private void playRight23(){
		int i = (int)(Math.random()*10)%3 + 17;
		playTheVoice(i);
	}
	public void playWrong(){
		rightNumber = 0;
		int i = (int)(Math.random()*10)%8+20;
		playTheVoice(i);
	}
	@Override
	protected void playTheVoice(int ordinal){
		super.playTheVoice(ordinal);
		soundPool.setVolume(streamId, 0.4f, 0.4f);
	}
}
