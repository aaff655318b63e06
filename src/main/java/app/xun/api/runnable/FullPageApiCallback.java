/*
 * A paged-load callback that adds a hook for when all loading has finished.
 */
package app.xun.api.runnable;

import app.xun.api.callback.PageApiCallback;

/**
 * 执行完成后的回调
 * @param <T>
 */
public interface FullPageApiCallback<T> extends PageApiCallback<T>{
    void onLoadCompelte();
}
