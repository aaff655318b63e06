/*
 * OAuthUIHandler calls onNeedLogin when a callback also implements this and a login-required
 * message arrives.
 */
package app.xun.api.callback;

/**
 * OAuth回调
 */
public interface OAuthApiCallback {
    void onNeedLogin();
}
