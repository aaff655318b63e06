// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the app's link to WeChat, made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    void registerApp(String appId);

    boolean sendReq(BaseReq req);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
