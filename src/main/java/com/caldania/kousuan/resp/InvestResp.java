/*
 * Read-only response with a result flag and a datas string; it has no setters.
 */
package com.caldania.kousuan.resp;

public class InvestResp {

    private String datas;
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public String getDatas() {
        return datas;
    }
}
