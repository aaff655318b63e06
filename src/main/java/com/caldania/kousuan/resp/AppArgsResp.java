/*
 * Models a response with a result flag and a DatasEntity holding the ftpurl, ftpaccount and ftppwd
 * strings, an upload flag and zhsappurl. Fields are filled through setters, except zhsappurl,
 * which has only a getter. It therefore stays null unless something sets the field without a
 * setter.
 */
package com.caldania.kousuan.resp;

public class AppArgsResp {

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
     * DatasEntity is a static nested class, so it can be created without an AppArgsResp instance.
     */
    public static class DatasEntity {

        private String ftppwd;
        private String ftpurl;
        private boolean upload;
        private String ftpaccount;
        private String zhsappurl;

        public void setFtppwd(String ftppwd) {
            this.ftppwd = ftppwd;
        }

        public void setFtpurl(String ftpurl) {
            this.ftpurl = ftpurl;
        }

        public void setUpload(boolean upload) {
            this.upload = upload;
        }

        public void setFtpaccount(String ftpaccount) {
            this.ftpaccount = ftpaccount;
        }

        public String getFtppwd() {
            return ftppwd;
        }

        public String getFtpurl() {
            return ftpurl;
        }

        public boolean isUpload() {
            return upload;
        }

        public String getFtpaccount() {
            return ftpaccount;
        }

        public String getZhsappurl() {
            return zhsappurl;
        }
    }
}
