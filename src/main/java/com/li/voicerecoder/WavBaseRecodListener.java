/*
 * Callback contract for recording lifecycle events and numeric error codes.
 */
package com.li.voicerecoder;

public interface WavBaseRecodListener {

	public void onRecodeStarted();
	public void onRecodeEnded();
	public void onRecodeCanceled();
	public void onRecodeErrored(int code);

}
