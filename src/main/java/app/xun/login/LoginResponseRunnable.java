/*
 * A background task that completes a third-party login. It sends the provider, refer, open id,
 * stored device id and union id to the server. On code "0" it saves the returned token and user id
 * and signals success. It uses handler codes 1 for start, 2 for end, 0 for success and 3 for an
 * error with text.
 */
package app.xun.login;

import android.content.Context;
import android.os.Handler;

import app.xun.login.api.SimpleApi;
import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.DeviceIdPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;
import app.xun.login.resp.ResponseResp;

public class LoginResponseRunnable implements Runnable {

    private Context context;
    private String provider;
    private String refer;
    private String md5Openid;
    private String unionid;
    private Handler uiHandler;

    public LoginResponseRunnable(Context context, String provider, String refer, String md5Openid, String unionid, Handler uiHandler) {
        this.provider = provider;
        this.context = context;
        this.refer = refer;
        this.md5Openid = md5Openid;
        this.unionid = unionid;
        this.uiHandler = uiHandler;
    }
    
    @Override
    public void run() {
        try {
            uiHandler.sendEmptyMessage(1);
            ResponseResp responseResp = SimpleApi.get(context).response(provider, refer, md5Openid, DeviceIdPreferencesDao.get(context), unionid);
            // End is sent before success or failure, so the progress UI closes before the result
            // listener runs.
            uiHandler.sendEmptyMessage(2);
            // A null code makes equals throw, and the catch block reports it as an error.
            if (responseResp.getCode().equals("0")) {
                AccessTokenPreferencesDao.set(context, responseResp.getToken());
                UserIdPreferencesDao.set(context, responseResp.getUser());
                uiHandler.sendEmptyMessage(0);
            } else {
                uiHandler.sendMessage(uiHandler.obtainMessage(3, responseResp.getMessage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendMessage(uiHandler.obtainMessage(3, e.toString()));
            uiHandler.sendEmptyMessage(2);
        }
    }
}
