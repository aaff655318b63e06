/*
 * Fetches the user's details using the stored access token and reports to a UIHandler. Message 0
 * carries the UserDetailResp, and message 3 signals any exception.
 */
package app.xun.login.userdetail;

import android.content.Context;

import app.xun.api.handler.UIHandler;
import app.xun.login.api.SimpleApi;
import app.xun.login.preferences.AccessTokenPreferencesDao;

public class UserDetailRunnable implements Runnable {

    private Context context;
    private UserDetailResp userDetailResp;
    private UIHandler userInfoHandler;

    public UserDetailRunnable(Context context, UIHandler uiHandler) {
        this.context = context;
        this.userInfoHandler = uiHandler;
    }

    @Override
    public void run() {
        String myToken = AccessTokenPreferencesDao.get(context);
        try {
            userDetailResp = SimpleApi.get(context).getUserInfoByToken(myToken);
            // A response whose result is false sends no message, so the screen keeps whatever its
            // views already show.
            if (userDetailResp.isResult()) {
                userInfoHandler.sendMessage(userInfoHandler.obtainMessage(0, userDetailResp));
            }
        } catch (Exception e) {
            // Any exception, such as a network or parsing error or a null response, is reported as
            // message 3.
            userInfoHandler.sendEmptyMessage(3);
        }
    }
}
