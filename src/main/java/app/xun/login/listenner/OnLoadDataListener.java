package app.xun.login.listenner;

/**
 * 加载数据监听
 */
public interface OnLoadDataListener {

    /**
     * 主线程中，数据缓存成功
     */
    void onSucceeded();

    /**
     * 主线程中，数据缓存失败
     *
     * @param error 失败原因
     */
    void onFailed(String error);
}
