/*
 * A background task for username and password login. It first calls logout on the server, then
 * fetches a one-time random value and hashes the password with it before calling login. The token
 * is saved only when the login result is "success". It uses handler codes 1 for start, 2 for end,
 * 0 for success and 3 for an error with text.
 */
package app.xun.login;

import android.content.Context;
import android.os.Handler;

import app.xun.login.api.SimpleApi;
import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.DeviceIdPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;
import app.xun.login.resp.LoginResp;
import app.xun.login.resp.RandomResp;

import com.caldania.utils.MD5Util;

class LoginRunnable implements Runnable {

    private String username;
    private String password;
    private Context context;
    private Handler uiHandler;
    
    public LoginRunnable(Context context, String username, String password, Handler uiHandler) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.uiHandler = uiHandler;
    }

    @Override
    public void run() {
        try {
            uiHandler.sendEmptyMessage(1);
            // The response of this logout is not checked, and only an exception from it stops the
            // login.
            SimpleApi.get(context).logout();
            RandomResp randomResp = SimpleApi.get(context).random();
            // A null response or a null status falls into the generic failure branch rather than
            // throwing.
            if (randomResp != null && randomResp.getStatus() != null && randomResp.getStatus().equals("success")) {
                String random = randomResp.getRandom();
                String psw = encodePsw(username, password, random);

                LoginResp loginResp = SimpleApi.get(context).login(username, psw, DeviceIdPreferencesDao.get(context));

                // The user id is stored before the result is checked, so it is written even when
                // login fails.
                UserIdPreferencesDao.set(context, loginResp.getUser());
                uiHandler.sendEmptyMessage(2);
                // A null result makes equals throw, and the catch block reports it as an error.
                if (loginResp.getResult().equals("success")) {
                    String token = loginResp.getToken();

                    AccessTokenPreferencesDao.set(context, token);

                    uiHandler.sendEmptyMessage(0);
                } else {
                    uiHandler.sendMessage(uiHandler.obtainMessage(3, loginResp.getMessage()));
                }
            } else {
                uiHandler.sendEmptyMessage(2);
                uiHandler.sendMessage(uiHandler.obtainMessage(3, "登录失败，请重试"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendMessage(uiHandler.obtainMessage(3, e.toString()));
            uiHandler.sendEmptyMessage(2);
        }
    }

    // md5(md5(md5(password) + username) + random)
    private String encodePsw(String username,String psw, String random){
        // The random value is mixed in last, so the same password gives a different final hash for
        // each random value the server returns.
        String psw1 = MD5Util.encode(MD5Util.encode(psw) + username);
        String psw2 = psw1 + random;
        return MD5Util.encode(psw2);
    }
}
