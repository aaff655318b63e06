package app.xun.api.callback;

/**
 * 分页加载更多的回调
 * @param <T>
 */
public interface PageApiCallback<T> {
    void onLoadMore(T t);
}
