/*
 * Callbacks for data-loading progress, per-item completion by index, and speech playback outcomes.
 */
package com.caldania.kousuan.listener;

public interface VoiceHelperListener {
    void onLoadDataFinished();

    void onLoadDataErrored(String error);

    void onOneLoadFinished(int index);

    void onSpeechFinished();

    void onSpeechErrored(String error);

}
