/*
 * Receives WeChat SDK callbacks, relays each one inside the app as a local broadcast, then closes
 * itself. onCreate hands the launching intent to the shared IWXAPI from Share, which calls back
 * onReq or onResp. Receivers registered through Share.register pick the broadcast up because both
 * sides use the package name as the category.
 */
package app.xun.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.caldania.utils.LogCat;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class BaseWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * These action and extra keys are shared with receivers; Share.register filters on the two
     * actions.
     */
    public final static String ACTION_ON_REQ = "action_wechat_event_on_req";
    public final static String ACTION_ON_RESP = "action_wechat_event_on_resp";
    public final static String EXTRA_ON_RESP = "extra_on_resp";
    public final static String EXTRA_ON_AUTH_RESP = "extra_on_auth_resp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is passed as the handler, so the SDK calls onReq and onResp below.
        Share.getIwxapi(this).handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
        LogCat.v(this, "onReq transaction:" + req.transaction);
        Intent intent = new Intent();
        intent.setAction(ACTION_ON_REQ);
        // The category must be in the receiver's filter for delivery; Share.register adds the same
        // package name.
        intent.addCategory(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }



    @Override
    public void onResp(BaseResp resp) {
        LogCat.v(this, "onResp ");
        Intent intent = new Intent();
        intent.setAction(ACTION_ON_RESP);
        intent.addCategory(getPackageName());
        // An auth reply carries its code under EXTRA_ON_AUTH_RESP; any other reply carries only
        // errCode under EXTRA_ON_RESP, so receivers tell them apart by which extra is present.
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            intent.putExtra(EXTRA_ON_AUTH_RESP, code);
        } else {
            intent.putExtra(EXTRA_ON_RESP, resp.errCode);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Finishing right after the broadcast keeps this pass-through screen off the back stack.
        finish();
    }
}
