/*
 * Contract for a login flow: start it, register a LoginListener, and forward activity results to
 * it.
 */
package app.xun.login.login;

import android.content.Intent;

/**
 * 登陆功能辅助工具
 */
public interface LoginHelper {

    /**
     * 登陆
     */
    void login();

    void setLoginListener(LoginListener loginListener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
