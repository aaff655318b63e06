/*
 * Generic response with a message, a result flag and a list of T; it has only getters.
 */
package com.caldania.kousuan.resp;

import java.util.List;

public class SimpleResp<T> {

    private String message;
    private boolean result;
    private List<T> datas;

    public String getMessage() {
        return message;
    }

    public List<T> getDatas() {
        return datas;
    }

    public boolean isResult() {
        return result;
    }
}
