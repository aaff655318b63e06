/*
 * Models the reply to creating a paper: a result flag and a DatasEntity whose fields are
 * createtime, idx, count, type, answertype, userid, code and paperid, all strings. The accessors
 * only store and return values, with no parsing or validation, so every format check is left to
 * the caller.
 */
package com.caldania.kousuan.resp;

public class GeneratePaperResp {

    private DatasEntity datas;
    /**
     * result is false by default until it is set, so a response where it was never filled reads as
     * a failure.
     */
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
     * DatasEntity is an inner, non-static class, so each instance belongs to a GeneratePaperResp.
     * Code that builds one directly needs an outer instance, as in resp.new DatasEntity().
     */
    public class DatasEntity {

        private String createtime;
        private String idx;
        /**
         * count is text, so callers must parse it before doing arithmetic. A missing or
         * non-numeric value fails at that parse, not here.
         */
        private String count;
        private String type;
        private String answertype;
        private String userid;
        private String code;
        private String paperid;

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setCount(String count) {
            this.count = count;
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

        public void setType(String type) {
            this.type = type;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getIdx() {
            return idx;
        }

        public String getCount() {
            return count;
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

        public String getType() {
            return type;
        }

        public String getPaperid() {
            return paperid;
        }
    }
}
