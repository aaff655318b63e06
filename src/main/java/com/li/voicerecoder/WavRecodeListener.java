/*
 * Adds a callback for elapsed recording time to the base lifecycle callbacks.
 */
package com.li.voicerecoder;

public interface WavRecodeListener extends WavBaseRecodListener{

	public void onAnsweringReturnTimes(int times);

}
