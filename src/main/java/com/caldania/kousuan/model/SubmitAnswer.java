/*
 * Holds one paper's answers: the paper id, start and end times, the list of answers, and the token
 * and user id. Only the paper id and the two times can be read back here. The answers, token and
 * user id have setters only.
 */
package com.caldania.kousuan.model;

import java.util.List;

/**
 * One paper's answers as they are sent to submitanswer.
 */
public class SubmitAnswer {
    private String paperid;
    private String dtstart;
    private String dtend;
    private List<SubAnswerData> datas;
    private String token;
    private String userid;

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getDtstart() {
        return dtstart;
    }

    public void setDtstart(String dtstart) {
        this.dtstart = dtstart;
    }

    public String getDtend() {
        return dtend;
    }

    public void setDtend(String dtend) {
        this.dtend = dtend;
    }

    public void setDatas(List<SubAnswerData> datas) {
        this.datas = datas;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
