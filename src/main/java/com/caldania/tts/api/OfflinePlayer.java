/*
 * Contract for speaking a question from audio clips, with stop, release, state and listener.
 */
package com.caldania.tts.api;

public interface OfflinePlayer {
    public void play(String question) ;
    public void stop();
    public boolean isPlaying();
    public void release() ;
    public void setOnOffineListener(OffineListener onOffineListener);
}
