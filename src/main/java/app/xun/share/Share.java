/*
 * Holds one process-wide WeChat IWXAPI and the local-broadcast wiring for the callbacks that
 * BaseWXEntryActivity relays. getIwxapi creates the client on first use. register and unRegister
 * attach a receiver to the relayed actions, filtered on this app's package name as the category.
 */
package app.xun.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Share {
    private static IWXAPI iwxapi;
    public static IWXAPI getIwxapi(Context context){
        if(iwxapi == null){
            init(context);
        }
        return iwxapi;
    }
    /**
     * Calling init directly replaces any existing client.
     */
    public static void init(Context context){
        // Reads the app id from manifest meta-data under this key; the same id goes to both the
        // factory and registerApp.
        String app_id = MetaDataUtil.getMetadata(context,"WETCHAT_APP_ID");
        iwxapi = WXAPIFactory.createWXAPI(context,app_id,true);
        iwxapi.registerApp(app_id);
    }

    public static void register(Context context, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter(BaseWXEntryActivity.ACTION_ON_REQ);
        intentFilter.addAction(BaseWXEntryActivity.ACTION_ON_REQ);
        intentFilter.addAction(BaseWXEntryActivity.ACTION_ON_RESP);
        // Matches the category that BaseWXEntryActivity adds, so only broadcasts from this package
        // reach the receiver.
        intentFilter.addCategory(context.getPackageName());
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }
    public static void unRegister(Context context, BroadcastReceiver broadcastReceiver) {
        // The receiver must be the same instance that was passed to register.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

}
