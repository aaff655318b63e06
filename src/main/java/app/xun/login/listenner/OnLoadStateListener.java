package app.xun.login.listenner;

/**
 * 加载状态监听
 */
public interface OnLoadStateListener {

    /**
     * 结束加载
     */
    void onEnded();

    /**
     * 开始加载
     */
    void onStarted();
}
