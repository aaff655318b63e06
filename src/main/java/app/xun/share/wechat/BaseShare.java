/*
 * Holds one WeChat SDK send request per instance, with WXSceneSession as its starting scene.
 * Subclasses supply the message through setMessage, and share sends the request through the API
 * object from Share.getIwxapi.
 */
package app.xun.share.wechat;

import android.content.Context;
import android.util.Log;

import app.xun.share.Share;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

public abstract class BaseShare implements MyShare {
    private SendMessageToWX.Req req;
    private IWXAPI api;

    public BaseShare(Context context) {
        api = Share.getIwxapi(context);
        req = new SendMessageToWX.Req();
        // The transaction is stamped once at construction, so every share call on one instance
        // sends the same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public void setScene(int scene) {
        req.scene = scene;
    }

    @Override
    public void share() {
        boolean sent;
        // The send result is only logged, never returned to the caller.
        sent = api.sendReq(req);
        Log.v(BaseShare.class.getSimpleName(), "api.sendReq(req):" + sent);
    }

    public void setMessage(WXMediaMessage wxMediaMessage) {
        this.req.message = wxMediaMessage;
    }
}
