/*
 * Contract for checking recognized answers against two forms of the right answer, reporting to an
 * OnAnsweredListener, and cancelling spoken feedback.
 */
package com.caldania.kousuan.manager;

import com.caldania.kousuan.listener.OnAnsweredListener;

import java.util.ArrayList;

public interface IAnswerManager {

    void handlerAnswer(ArrayList<String> answers, String rightAnswerWithoutTimuContext, String rightAnswerWithTimuContext, int index);

    void setOnAnsweredListener(OnAnsweredListener onAnsweredListener);

    void speakCancel();
}
