// Stand-in for the QQ SDK (com.tencent.connect): reads the profile (nickname, gender, pictures) of a signed-in account.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers from the token's stored profile; the QQ SDK asks QQ's server instead.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token.profile != null) {
                    listener.onComplete(token.profile);
                } else {
                    listener.onError(new UiError("未登录", "no signed-in account"));
                }
            }
        });
    }
}
