/*
 * Receives an API call's typed result on success, or an error message on failure.
 */
package app.xun.api.callback;

public interface ApiCallback<T> {
    void success(T t);
    void failure(String msg);
}
