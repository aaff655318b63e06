/*
 * Contract for a voice-driven question session. It covers starting, rendering, moving next or
 * repeating, and stopping; exposing the right answer and collected SubAnswerData; controlling
 * microphone display, speech recognition and speech playback; and deleting a recorded audio file.
 * Progress reaches the UI through the QuestionRenderListener set here.
 */
package com.caldania.kousuan.manager;

import com.caldania.kousuan.listener.QuestionRenderListener;
import com.caldania.kousuan.model.SubAnswerData;

import java.io.File;
import java.util.List;

public interface IQuestionManager {

    void start();

    void onRender();

    void next();

    void repeat();

    void stop();

    String getRightAnswer();

    boolean isRunning();

    boolean isShowMicrophone();

    void setShowMicrophone(boolean showMicrophone);

    void startRecognition();

    void stopVoiceRecognition();

    void destroySpeak();

    void stopSpeak();

    void setQuestionRenderListener(QuestionRenderListener questionRenderListener);

    List<SubAnswerData> getAnswerDatas();

    public void speakFinish();

    void deletePcmFile(File file);

}
