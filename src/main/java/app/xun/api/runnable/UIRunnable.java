package app.xun.api.runnable;

/**
 * 主UI执行
 */
public interface UIRunnable extends Runnable {
}
