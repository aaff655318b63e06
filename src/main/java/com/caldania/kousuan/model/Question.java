/*
 * Holds one question as strings: id, the written expression in ques, the spoken form in qzh, the
 * answer, and apy. The QuestionBank generator fills ques, qzh and answer, and leaves id and apy
 * null.
 */
package com.caldania.kousuan.model;

import java.io.Serializable;

public class Question implements Serializable{
    private String id;
    private String answer;
    private String apy;
    private String qzh;
    private String ques;


    public void setId(String id) {
        this.id = id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setApy(String apy) {
        this.apy = apy;
    }

    public void setQzh(String qzh) {
        this.qzh = qzh;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getApy() {
        return apy;
    }

    public String getQzh() {
        return qzh;
    }

    public String getQues() {
        return ques;
    }
}
