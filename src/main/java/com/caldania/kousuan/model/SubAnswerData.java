/*
 * Holds the strings answer, quesid, responsetime, costtime, isright and replaytag for one answer,
 * with no parsing or checks. Each field starts null until its setter is called. Numbers and flags
 * are stored as text, so callers must turn them into strings before setting them.
 */
package com.caldania.kousuan.model;

public class SubAnswerData {
    private String answer;
    private String quesid;
    private String responsetime;
    private String costtime;
    /**
     * isright is a String, not a boolean, so its true or false wording is whatever the caller
     * writes.
     */
    private String isright;
    private String replaytag;


    public String getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getResponsetime() {
        return responsetime;
    }

    public void setResponsetime(String responsetime) {
        this.responsetime = responsetime;
    }

    public String getCosttime() {
        return costtime;
    }

    public void setCosttime(String costtime) {
        this.costtime = costtime;
    }

    public String getIsright() {
        return isright;
    }

    public void setIsright(String isright) {
        this.isright = isright;
    }

    public String getReplaytag() {
        return replaytag;
    }

    public void setReplaytag(String replaytag) {
        this.replaytag = replaytag;
    }
}
