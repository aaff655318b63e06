// Stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the IWXAPI, whose sendReq also plays the WeChat app's part.
// A run or test hands it the openid of the WeChat account to sign in with (setAccount); with none handed, sign-in
// answers as a user who cancelled. The auth code it issues is "code-" + openid, the scheme of the local WeChat OAuth
// server (stubs/server, com.caldania.stubs.WeChatServer), which gives that account's profile (WeChatServer.putProfile).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wx_err_code";
    private static final String EXTRA_AUTH_CODE = "wx_auth_code";
    private static final String EXTRA_IS_AUTH = "wx_is_auth";
    // WeChat's code for a user who cancelled
    private static final int ERR_USER_CANCEL = -2;

    private static String openid;
    private static BaseReq lastRequest;

    /** The openid of the account the WeChat app signs in with; null: none (the user cancels). */
    public static void setAccount(String openid) {
        WXAPIFactory.openid = openid;
    }

    /** The last request that reached WeChat. */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public void registerApp(String appId) {
                // the stand-in WeChat app takes every app id
            }

            // WeChat answers by opening the app's <package>.wxapi.WXEntryActivity with its response.
            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    intent.putExtra(EXTRA_IS_AUTH, true);
                    if (openid != null) {
                        intent.putExtra(EXTRA_ERR_CODE, 0);
                        intent.putExtra(EXTRA_AUTH_CODE, "code-" + openid);
                    } else {
                        intent.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
                    }
                } else {
                    intent.putExtra(EXTRA_ERR_CODE, 0);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return;
                }
                BaseResp resp;
                if (intent.getBooleanExtra(EXTRA_IS_AUTH, false)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
            }
        };
    }
}
