/*
 * Models the reply to submitting answers: a result flag and a DatasEntity carrying the paperid and
 * billid strings. Both strings stay null until set.
 */
package com.caldania.kousuan.resp;

public class SubmitAnswerResp {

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
     * DatasEntity is an inner, non-static class, so each instance belongs to a SubmitAnswerResp.
     * Creating one in code needs an outer instance, as in resp.new DatasEntity().
     */
    public class DatasEntity {

        private String paperid;
        private String billid;

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public void setBillid(String billid) {
            this.billid = billid;
        }

        public String getPaperid() {
            return paperid;
        }

        public String getBillid() {
            return billid;
        }
    }
}
