/*
 * Callbacks for a question finishing playback and for failures, each with a message.
 */
package com.caldania.tts.api;

public interface OffineListener {
	public void onComplete();
	public void onError(String errorInfo);
}
