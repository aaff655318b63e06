/*
 * Base of the API handler chain. It turns what 1 and what 2 into onLoadStarted and onLoadEnd calls
 * on a callback that also implements ApiLoadStateCallback. Every other code is left to subclasses.
 */
package app.xun.api.handler;

import android.content.Context;
import android.os.Message;

import app.xun.api.callback.ApiCallback;
import app.xun.api.callback.ApiLoadStateCallback;
import app.xun.api.callback.MoreTimesReturnApiCallback;

public  class StateUIHandler extends UIHandler {

    private ApiCallback apiCallback;
    /**
     * Assigned by no constructor here, so it stays null unless set elsewhere.
     */
    private MoreTimesReturnApiCallback moreTimesReturnApiCallback;

    public StateUIHandler(Context context, ApiCallback apiCallback) {
        super(context);
        this.apiCallback = apiCallback;
    }

    @Override
    protected void handleMessage(Context context, Message msg) {
        // 1: load started, 2: load ended
        if (msg.what == 1) {
            // apiCallback takes priority; the other callback is consulted only when apiCallback
            // lacks the load-state hooks. instanceof is false for null, so a missing callback is
            // simply skipped.
            if (apiCallback instanceof ApiLoadStateCallback) {
                ((ApiLoadStateCallback)apiCallback).onLoadStarted();
            } else if (moreTimesReturnApiCallback instanceof ApiLoadStateCallback) {
                ((ApiLoadStateCallback)moreTimesReturnApiCallback).onLoadStarted();
            }
        } else if (msg.what == 2) {
            if (apiCallback instanceof ApiLoadStateCallback) {
                ((ApiLoadStateCallback)apiCallback).onLoadEnd();
            } else if (moreTimesReturnApiCallback instanceof ApiLoadStateCallback) {
                ((ApiLoadStateCallback)moreTimesReturnApiCallback).onLoadEnd();
            }
        } 
    }
}
