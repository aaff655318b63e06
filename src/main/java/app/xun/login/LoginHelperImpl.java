/*
 * Runs login on the given ThreadHandler's background thread and reports through a
 * LoadDataUIHandler that it builds from the Context. Its listener setters just forward to that
 * handler.
 */
package app.xun.login;

import android.content.Context;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.listenner.OnLoadStateListener;

public class LoginHelperImpl implements LoginHelper2 {
    private ThreadHandler threadHandler;
    private Context context;
    private LoadDataUIHandler uiHandler;

    public LoginHelperImpl(ThreadHandler threadHandler, Context context) {
        this.threadHandler = threadHandler;
        this.context = context;
        uiHandler = new LoadDataUIHandler(context);
    }

    @Override
    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        uiHandler.setOnLoadDataListener(onLoadDataListener);
    }

    @Override
    public void setOnLoadStateListener(OnLoadStateListener onLoadStateListener) {
        uiHandler.setOnLoadStateListener(onLoadStateListener);
    }

    @Override
    public void login(String username, String password) {
        // The ThreadHandler must already have had onCreate called. Each call queues its own
        // LoginRunnable, and queued logins run one after another.
        threadHandler.post(new LoginRunnable(context, username, password, uiHandler));
    }
}
