/*
 * A Handler on the main looper that forwards each message to subclasses together with its Context.
 * It forwards only while that Context is an Activity that is not finishing.
 */
package app.xun.api.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class UIHandler extends Handler {

    private Context context;

    public UIHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are dropped when the context is null, is not an Activity, or is finishing, so
        // subclasses never update a closing screen.
        if (context != null && context instanceof Activity) {
            if (!((Activity)context).isFinishing()) {
                handleMessage(context, msg);
            }
        }
    }

    protected abstract void handleMessage(Context context, Message msg);
}
