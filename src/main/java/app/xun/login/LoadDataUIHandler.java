/*
 * A main-thread handler that turns the login runnables' message codes into listener calls. Codes 1
 * and 2 go to the state listener, and 0 and 3 go to the data listener, with 3 carrying the error
 * text in msg.obj. When a listener is unset its messages are dropped, and other codes such as 10
 * are ignored. Because it extends UIHandler, nothing is delivered once the Activity is finishing.
 */
package app.xun.login;

import android.content.Context;
import android.os.Message;

import app.xun.api.handler.UIHandler;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.listenner.OnLoadStateListener;

public class LoadDataUIHandler extends UIHandler implements DataLoader {
    private OnLoadDataListener onLoadDataListener;
    private OnLoadStateListener onLoadStateListener;

    public LoadDataUIHandler(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(Context context, Message msg) {
        switch (msg.what) {
            case 1: // load started
                if (onLoadStateListener != null) {
                    onLoadStateListener.onStarted();
                }
                break;
            case 2: // load ended
                if (onLoadStateListener != null) {
                    onLoadStateListener.onEnded();
                }
                break;
            case 0: // success
                if (onLoadDataListener != null) {
                    onLoadDataListener.onSucceeded();
                }
                break;
            case 3: // error
                // The runnables put a String here: either the server's message or an exception's
                // toString().
                String errorMsg = (String) msg.obj;
                if (onLoadDataListener != null) {
                    onLoadDataListener.onFailed(errorMsg);
                }
                break;
        }
    }

    @Override
    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    @Override
    public void setOnLoadStateListener(OnLoadStateListener onLoadStateListener) {
        this.onLoadStateListener = onLoadStateListener;
    }

    public OnLoadDataListener getOnLoadDataListener() {
        return onLoadDataListener;
    }
}
