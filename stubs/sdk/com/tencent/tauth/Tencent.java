// Stand-in for the QQ SDK (com.tencent.tauth): QQ sign-in and sharing, answered as the QQ app would.
// A run or test hands it the QQ account to sign in with (setAccount); with none handed, sign-in answers as a user
// who cancelled. Answers come through the listener on the main looper; no QQ screen is opened, so activity results
// carry nothing for onActivityResultData / handleResultData to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static JSONObject login;
    private static JSONObject profile;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QQToken token = new QQToken(null);

    /** The account QQ signs in with; null openid: none (the user cancels). The picture URL serves both sizes. */
    public static void setAccount(String openid, String accessToken, String nickname, String gender, String pictureUrl) {
        if (openid == null) {
            login = profile = null;
            return;
        }
        try {
            login = new JSONObject().put("ret", 0).put("openid", openid).put("access_token", accessToken)
                    .put("expires_in", 7776000);
            profile = new JSONObject().put("ret", 0).put("nickname", nickname).put("gender", gender)
                    .put("figureurl_qq_1", pictureUrl).put("figureurl_qq_2", pictureUrl);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject login = Tencent.login;
        final JSONObject profile = Tencent.profile;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (login == null) {
                    listener.onCancel();
                } else {
                    token = new QQToken(profile);
                    listener.onComplete(login);
                }
            }
        });
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShared(listener);
    }

    private void answerShared(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
