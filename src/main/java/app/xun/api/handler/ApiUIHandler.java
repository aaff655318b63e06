/*
 * Sits at the top of the main-thread handler chain used by ApiRunnable. The parent classes first
 * handle the start, end and login-required messages. This class then turns what 0 into a typed
 * success call and what 3 into a failure call, and can show the error text as a short Toast.
 */
package app.xun.api.handler;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import app.xun.api.callback.ApiCallback;

public class ApiUIHandler<T> extends OAuthUIHandler {

    private ApiCallback<T> callback;
    private boolean isShowErrorMsg = false;

    public ApiUIHandler(Context context, ApiCallback<T> apiCallback, boolean isShowErrorMsg) {
        super(context, apiCallback);
        this.callback = apiCallback;
        this.isShowErrorMsg = isShowErrorMsg;
    }

    @Override
    protected void handleMessage(Context context, Message msg) {
        super.handleMessage(context, msg);
        // 0: success, 3: error
        if (msg.what == 0) {
            // msg.obj must hold the T that ApiRunnable sends with what 0.
            callback.success((T) msg.obj);
        } else if (msg.what == 3) {
            if (isShowErrorMsg) {
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
            callback.failure((String) msg.obj);
        }
    }
}
