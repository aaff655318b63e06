/*
 * Models a response with a result flag and a list of image entries, each holding an img string and
 * an order string. The result getter is named getResult rather than isResult.
 */
package com.caldania.kousuan.resp;

import java.io.Serializable;
import java.util.List;

public class IntroAppPicResp {

    private boolean result;
    private List<DatasEntity> datas;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setDatas(List<DatasEntity> datas) {
        this.datas = datas;
    }

    public boolean getResult() {
        return result;
    }

    public List<DatasEntity> getDatas() {
        return datas;
    }

    /**
     * DatasEntity is static and Serializable, so single entries can be created alone and passed in
     * serialized form.
     */
    public static class DatasEntity implements Serializable{

        private String img;
        /**
         * order is a string, so sorting by it as text would put "10" before "9".
         */
        private String order;

        public void setImg(String img) {
            this.img = img;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getImg() {
            return img;
        }

        public String getOrder() {
            return order;
        }
    }
}
