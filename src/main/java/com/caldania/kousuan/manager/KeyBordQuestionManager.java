/*
 * Contract for a keyboard-answered question session that can start, step, pause, resume and stop,
 * sending rendering to a QuestionRenderListener.
 */
package com.caldania.kousuan.manager;

import com.caldania.kousuan.listener.QuestionRenderListener;

public interface KeyBordQuestionManager {

    void start();

    void stop();

    String getRightAnswer();

    void setQuestionRenderListenner(QuestionRenderListener questionRenderListener);

    void next();

    void pause();

    void resume();


}
