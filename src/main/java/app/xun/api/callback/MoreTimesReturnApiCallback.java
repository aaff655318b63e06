/*
 * A result callback that also receives an integer message code with each outcome.
 */
package app.xun.api.callback;

public interface MoreTimesReturnApiCallback<T> {

    void success(int messageCode, T t);

    void failure(int messageCode, String errorMsg);
}
