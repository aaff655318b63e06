/*
 * Passes one resource id to VoicePlayer's two-argument constructor and lists no entries in getRes.
 */
package com.caldania.kousuan.util;

import android.content.Context;

public class PaperResultVoicePlayer extends VoicePlayer{

	public PaperResultVoicePlayer(Context mcontext, int res) {
		super(mcontext, res);
		
	}
	@Override
	public int[] getRes(){
		return new int[]{};
	}
}
