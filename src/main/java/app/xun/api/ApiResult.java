/*
 * Carries one API call's outcome back to its caller. The constructor fixes the success flag and
 * message; the error code and typed payload are filled in afterwards by their setters.
 */
package app.xun.api;

/**
 * 接口调用结果: success carries t, failure carries errorMsg (errorCode 1 = login needed).
 */
public class ApiResult<T> {
    private boolean success;
    private String errorMsg;
    private int errorCode;
    private T t;

    /**
     * errorCode stays 0 and t stays null until their setters run.
     */
    public ApiResult(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
