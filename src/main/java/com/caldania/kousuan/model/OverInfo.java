/*
 * Tallies a round of questions as four lists: all questions, the ones answered, the wrong ones and
 * the right ones. Nothing here keeps the lists consistent with each other, so a question can sit
 * in several lists or in none.
 */
package com.caldania.kousuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OverInfo implements Serializable{
    private List<Question> totalQuestion;
    private List<Question> answerQuestion;
    private List<Question> worngQuestion;
    private List<Question> rightQuestion;

    /**
     * The answered, wrong and right lists start empty so callers can add to them at once.
     * totalQuestion is not created here and stays null until setTotalQuestion is called.
     */
    public OverInfo() {
        answerQuestion = new ArrayList<>();
        worngQuestion = new ArrayList<>();
        rightQuestion = new ArrayList<>();
    }

    public List<Question> getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(List<Question> totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public List<Question> getAnswerQuestion() {
        return answerQuestion;
    }

    public void setAnswerQuestion(List<Question> answerQuestion) {
        this.answerQuestion = answerQuestion;
    }

    public List<Question> getWorngQuestion() {
        return worngQuestion;
    }

    public void setWorngQuestion(List<Question> worngQuestion) {
        this.worngQuestion = worngQuestion;
    }

    public List<Question> getRightQuestion() {
        return rightQuestion;
    }

    public void setRightQuestion(List<Question> rightQuestion) {
        this.rightQuestion = rightQuestion;
    }
}
