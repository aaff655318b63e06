/*
 * Models a loaded paper: a result flag and a DatasEntity with the list of Question objects plus
 * paperid, userid, code, createtime and answertype. The two constants are the answertype codes,
 * "0" for voice and "1" for keyboard, for comparing against getAnswertype().
 */
package com.caldania.kousuan.resp;

import com.caldania.kousuan.model.Question;

import java.io.Serializable;
import java.util.List;

public class LoadPaperResp {

    /**
     * answerType
     * 0:语音,1:键盘
     */
    public static final String ANSWER_TYPE_VOICE = "0";
    public static final String ANSWER_TYPE_KEYBORAD = "1";

    private DatasEntity datas;
    private boolean result;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * DatasEntity is an inner, non-static class, so each instance is bound to a LoadPaperResp
     * instance.
     */
    public class DatasEntity implements Serializable {

        /**
         * This inner datas list holds the paper's questions; it is separate from the outer datas
         * field that holds this DatasEntity.
         */
        private List<Question> datas;
        private String createtime;
        /**
         * answertype is compared against ANSWER_TYPE_VOICE or ANSWER_TYPE_KEYBORAD. Since these
         * are strings, the comparison needs equals(), not ==.
         */
        private String answertype;
        private String userid;
        private String code;
        private String paperid;

        public void setDatas(List<Question> datas) {
            this.datas = datas;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setAnswertype(String answertype) {
            this.answertype = answertype;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public List<Question> getDatas() {
            return datas;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getAnswertype() {
            return answertype;
        }

        public String getUserid() {
            return userid;
        }

        public String getCode() {
            return code;
        }

        public String getPaperid() {
            return paperid;
        }
    }
}
