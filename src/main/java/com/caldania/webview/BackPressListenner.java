/*
 * Back-press hook that WebViewFragment uses to step back through web history.
 */
package com.caldania.webview;

public interface BackPressListenner {
    /**
     * 是否处理了该事件
     * @return true:不会调用父类的onBackPressed()方法
     */
    boolean onBackPressed();
}
