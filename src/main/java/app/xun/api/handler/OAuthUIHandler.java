/*
 * Adds login-required handling on top of StateUIHandler. After the start and end messages are
 * processed, a what 10 message calls onNeedLogin, but only when the callback also implements
 * OAuthApiCallback; otherwise it is ignored.
 */
package app.xun.api.handler;

import android.content.Context;
import android.os.Message;

import app.xun.api.callback.ApiCallback;
import app.xun.api.callback.OAuthApiCallback;

/**
 * 需要登录记录
 */
public class OAuthUIHandler extends StateUIHandler {

    private ApiCallback callback;

    public OAuthUIHandler(Context context, ApiCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    protected void handleMessage(Context context, Message msg) {
        super.handleMessage(context, msg);
        // 10: login required
        if (msg.what == 10 && callback instanceof OAuthApiCallback) {
            ((OAuthApiCallback)callback).onNeedLogin();
        }
    }
}
