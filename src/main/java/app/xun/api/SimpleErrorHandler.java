/*
 * Retrofit hands each failed call to handleError. It picks a message by the error's kind and wraps
 * it in ApiException, keeping the original error as the cause.
 */
package app.xun.api;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Turns a failed call into an exception whose text (toString, as the screens show it) says what
 * went wrong.
 */
public class SimpleErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        String msg;
        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            msg = "网络连接失败，请检查网络";
        } else if (cause.getKind() == RetrofitError.Kind.HTTP) {
            // An HTTP error carries a response, so its status code is appended; for example,
            // status 500 ends the message with 500.
            msg = "服务器错误：" + cause.getResponse().getStatus();
        } else if (cause.getKind() == RetrofitError.Kind.CONVERSION) {
            msg = "数据解析失败";
        } else {
            // Any other kind, such as UNEXPECTED, falls back to the error's own message.
            msg = "请求失败：" + cause.getMessage();
        }
        return new ApiException(msg, cause);
    }

    public static class ApiException extends RuntimeException {
        public ApiException(String msg, Throwable cause) {
            super(msg, cause);
        }

        @Override
        public String toString() {
            // Drops the class-name prefix that Throwable.toString would add.
            return getMessage();
        }
    }
}
