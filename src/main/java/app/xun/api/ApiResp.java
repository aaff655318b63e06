/*
 * Server reply that reports only whether the call succeeded, through the result flag.
 */
package app.xun.api;

/**
 * 通用响应: {"result": true}
 */
public class ApiResp {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
