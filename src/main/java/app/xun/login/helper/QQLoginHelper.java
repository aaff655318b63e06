/*
 * Drives QQ login through the Tencent SDK. The host activity calls login and forwards its
 * onActivityResult here. uiListener receives the SDK result, dataResponse parses it into
 * QQLoginInfo, and on success getUserInfo loads the QQ profile. The profile and login data are
 * combined into one JSON string. That string goes to the LoginListener and, when both handlers
 * were given, is posted to the ThreadHandler as a LoginResponseRunnable.
 */
package app.xun.login.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.LoadDataUIHandler;
import app.xun.login.LoginResponseRunnable;
import app.xun.login.login.LoginHelper;
import app.xun.login.login.LoginListener;
import app.xun.login.login.qq.QQLoginInfo;
import app.xun.login.login.qq.QQLoginResponseInfo;
import app.xun.login.login.qq.QQUserSimpleInfo;
import app.xun.login.login.qq.UserSimpleInfo;
import app.xun.share.MetaDataUtil;

import com.caldania.utils.LogCat;
import com.caldania.utils.MD5Util;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQLoginHelper implements LoginHelper {

    /**
     * Static, so each new helper replaces the instance for every holder; login and getUserInfo
     * both read it.
     */
    public static Tencent tencent;
    private LoadDataUIHandler loadDataUIHandler;
    private Activity activity;

    private IUiListener uiListener = null;
    private LoginListener qqloginListener;

    private QQLoginInfo qqLoginInfo;

    private ThreadHandler threadHandler;

    public QQLoginHelper(Activity activity) {
        this(null, null, activity);
    }

    /**
     * loadDataUIHandler and threadHandler may be null, as with the one-argument constructor; then
     * only the LoginListener receives the result.
     */
    public QQLoginHelper(LoadDataUIHandler loadDataUIHandler, ThreadHandler threadHandler, Activity activity) {
        this.loadDataUIHandler = loadDataUIHandler;
        this.threadHandler = threadHandler;
        this.activity = activity;
        String appId = MetaDataUtil.getMetadata(activity, "QQ_APP_ID");
        LogCat.v(this, "appId:" + appId);
        // The metadata value may carry a tencent prefix, which is stripped: tencentABC becomes
        // ABC.
        tencent = Tencent.createInstance(appId.replace("tencent", ""), activity);
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                dataResponse(o.toString());
            }

            @Override
            public void onError(UiError uiError) {
                if (qqloginListener != null) {
                    qqloginListener.onFailed(uiError.toString());
                }
            }

            @Override
            public void onCancel() {
                if (qqloginListener != null) {
                    qqloginListener.onFailed("您已取消登录");
                }
            }
        };
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        this.qqloginListener = loginListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the SDK first; the request-code check below hands the data over
        // again when the login returned RESULT_OK.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        // 11101 is the QQ login request code
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, uiListener);
            }
        }
    }

    @Override
    public void login() {
        // Requests all scopes; the outcome arrives through uiListener once the host forwards
        // onActivityResult.
        tencent.login(activity, "all", uiListener);
    }

    private void dataResponse(String response) {
        // An empty response produces no callback. A ret of 0 moves on to the profile fetch; any
        // other ret, or a parse exception, reports 登录失败 to the listener.
        if (!TextUtils.isEmpty(response)) {
            try {
                Gson gson = new Gson();
                // Kept in a field because the profile callback later reads its openid and attaches
                // it as base info.
                qqLoginInfo = gson.fromJson(response, QQLoginInfo.class);
                if (qqLoginInfo.getRet() == 0) {
                    getUserInfo();
                } else {
                    if (qqloginListener != null) {
                        qqloginListener.onFailed("登录失败");
                    }
                }
            } catch (Exception e) {
                if (qqloginListener != null) {
                    qqloginListener.onFailed("登录失败");
                }
            }
        }
    }

    private void getUserInfo() {
        // Uses the token that the Tencent instance holds after login, so this runs only after a
        // successful dataResponse.
        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Log.v("response:", response.toString());
                // The openid comes from the login result, not the profile, and identifies the user
                // in both outputs.
                String openid = qqLoginInfo.getOpenid();
                Gson gson = new Gson();
                QQUserSimpleInfo qqUserSimpleInfo = gson.fromJson(response.toString(), QQUserSimpleInfo.class);
                QQLoginResponseInfo qqLoginResponseInfo = new QQLoginResponseInfo();
                qqLoginResponseInfo.setBaseInfo(qqLoginInfo);
                UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
                userSimpleInfo.setId(openid);
                userSimpleInfo.setNickName(qqUserSimpleInfo.getNickname());
                userSimpleInfo.setGender(qqUserSimpleInfo.getGender());
                userSimpleInfo.setSmallPhoto(qqUserSimpleInfo.getFigureurl_qq_1());
                userSimpleInfo.setLargePhoto(qqUserSimpleInfo.getFigureurl_qq_2());
                qqLoginResponseInfo.setSimpleInfo(userSimpleInfo);
                String json = gson.toJson(qqLoginResponseInfo);
                Log.v("JSON", json);
                if (qqloginListener != null) {
                    // The third argument is always null in this helper.
                    qqloginListener.onSuccessed(json, openid, null);
                }
                // The server login runs only when both handlers were supplied; it sends the openid
                // as its MD5 hash, tagged with the provider name qq.
                if (threadHandler != null && loadDataUIHandler != null) {
                    String md5Openid = MD5Util.encode(openid);
                    LoginResponseRunnable loginResponseRunnable = new LoginResponseRunnable(activity, "qq", json, md5Openid, null, loadDataUIHandler);
                    threadHandler.post(loginResponseRunnable);
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
