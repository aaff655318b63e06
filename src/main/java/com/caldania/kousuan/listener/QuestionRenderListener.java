/*
 * Callbacks for showing a question, revealing its right answer, moving to a given position, and
 * ending with an OverInfo summary.
 */
package com.caldania.kousuan.listener;

import com.caldania.kousuan.model.OverInfo;
import com.caldania.kousuan.model.Question;

public interface QuestionRenderListener {

    void onRenderQuestion(Question question);

    void onOver(OverInfo overInfo);

    void onShowRightAnswer(String rightAnswer);

    void onNext(int position);

}
