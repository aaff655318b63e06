/*
 * Registers an account off the main thread. register wraps the form values and the current
 * callback in a RegisterRunnable and posts it to the ThreadHandler. There, doInBackground calls
 * the blocking register endpoint and turns its response into an ApiResult, saving the token and
 * user id on success.
 */
package app.xun.login.helper;

import android.content.Context;

import app.xun.api.ApiResult;
import app.xun.api.callback.ApiCallback;
import app.xun.api.handler.ThreadHandler;
import app.xun.api.runnable.ApiRunnable;
import app.xun.login.api.SimpleApi;
import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.DeviceIdPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;
import app.xun.login.resp.RegisterResp;

public class RegisterHelper {

    private Context context;
    private ApiCallback apiCallback;

    private ThreadHandler threadHandler;

    public RegisterHelper(ThreadHandler threadHandler, Context context) {
        this.threadHandler = threadHandler;
        this.context = context;
    }

    public void register(String account, String realname, String mail, String password1, String password2) {
        // The callback is captured when the runnable is built, so setApiCallback must be called
        // before register.
        threadHandler.post(new RegisterRunnable(context, account,realname, mail, password1, password2, apiCallback));
    }

    public void setApiCallback(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    class RegisterRunnable extends ApiRunnable {

        private String account;
        private String realname;
        private String mail;
        private String password1;
        private String password2;

        public RegisterRunnable(Context context, String account, String realname, String mail, String password1, String password2, ApiCallback apiCallback) {
            super(context, apiCallback);
            this.account = account;
            this.realname = realname;
            this.mail = mail;
            this.password1 = password1;
            this.password2 = password2;
        }

        @Override
        protected ApiResult doInBackground(Context context) throws Exception {
            ApiResult apiResult = null;
            // This blocking network call runs on the ThreadHandler's thread; the device id comes
            // from stored preferences.
            RegisterResp registerResp = SimpleApi.get(context).register(account, realname, mail, password1, password2 , DeviceIdPreferencesDao.get(context));
            // On success, the token and user id are saved to preferences before the success result
            // is returned.
            if (registerResp.getResult().equals("success")) {
                AccessTokenPreferencesDao.set(context, registerResp.getToken());
                UserIdPreferencesDao.set(context, registerResp.getUser());
                apiResult = new ApiResult<Object>(true, null);
            }
            else if (registerResp.getResult().equals("fail")) {
                String msg =null;
                
                // Takes the first non-empty field message in the order account, email, password1.
                // For example, an empty account message and a non-empty email message yield the
                // email message. If all three are empty, msg stays null.
                if (!registerResp.getAccount().isEmpty()) {
                    msg = registerResp.getAccount();
                }else if (!registerResp.getEmail().isEmpty()) {
                    msg = registerResp.getEmail();
                }else if (!registerResp.getPassword1().isEmpty()){
                    msg = registerResp.getPassword1();
                }
                apiResult = new ApiResult<Object>(false, msg);
            }
            // Null when the result is neither success nor fail.
            return apiResult;
        }
    }
}
