/*
 * Supplies questions, either with no input or based on a given Question.
 */
package com.caldania.kousuan.api;

import com.caldania.kousuan.model.Question;

public interface IQuestionBank {
    Question getQuestion();
    Question getQuestion(Question question);
}
