/*
 * Runs WeChat login in two stages. First, login sends an OAuth request through the WeChat SDK.
 * Later, getUserInfo takes the returned code and posts GetUserInfoRunnable to the ThreadHandler.
 * That runnable exchanges the code for a token, loads the profile, and builds the same JSON layout
 * the QQ helper produces. It hands the result as a Data object to UIHandler on the main thread,
 * which posts a LoginResponseRunnable back to the ThreadHandler and also shows and hides the
 * progress dialog.
 */
package app.xun.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.LoadDataUIHandler;
import app.xun.login.LoginResponseRunnable;
import app.xun.login.login.LoginHelper;
import app.xun.login.login.LoginListener;
import app.xun.login.login.qq.QQLoginInfo;
import app.xun.login.login.qq.QQLoginResponseInfo;
import app.xun.login.login.qq.UserSimpleInfo;
import app.xun.login.login.wechat.api.AccessTokenResp;
import app.xun.login.login.wechat.api.SimpleApi;
import app.xun.login.login.wechat.api.UserInfoResp;
import app.xun.share.MetaDataUtil;
import app.xun.share.Share;

import com.caldania.utils.MD5Util;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WechatLoginHelper implements LoginHelper {

    private Activity activity;
    private IWXAPI api;
    private ThreadHandler threadHandler;
    private LoadDataUIHandler loadDataUIHandler;
    private ProgressDialog progressDialog;

    public WechatLoginHelper(Activity activity, ThreadHandler threadHandler, LoadDataUIHandler loadDataUIHandler) {
        this.activity = activity;
        this.threadHandler = threadHandler;
        this.loadDataUIHandler = loadDataUIHandler;
        api = Share.getIwxapi(activity);
        progressDialog = new ProgressDialog(activity);
        // The dialog is created once and reused; UIHandler shows and dismisses it for each fetch.
        progressDialog.setMessage("准备中。。。");
    }

    @Override
    public void login() {
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sampleapp";
        api.sendReq(req);
    }

    /**
     * Listener and activity results are not used here; outcomes reach callers only through
     * loadDataUIHandler.
     */
    @Override
    public void setLoginListener(LoginListener loginListener) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void getUserInfo(Activity activity, final String code) {
        threadHandler.post(new GetUserInfoRunnable(activity, code));
    }

    /**
     * Carries the built JSON, openid and unionid from the background thread to UIHandler in
     * message 0.
     */
    class Data {
        String json;
        String openid;
        String unionid;

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }

    class GetUserInfoRunnable implements Runnable {

        private Context context;
        private String code;
        private Handler uiHandler;

        public GetUserInfoRunnable(Context context, String code) {
            this.context = context;
            this.code = code;
            // Bound explicitly to the main looper, so it can be constructed on any thread.
            uiHandler = new UIHandler();
        }

        @Override
        public void run() {
            try {

                // Message 1 shows the progress dialog; each exit path below sends message 2 to
                // dismiss it.
                uiHandler.sendEmptyMessage(1);
                String appId = MetaDataUtil.getMetadata(activity, "WETCHAT_APP_ID");
                String secret = MetaDataUtil.getMetadata(activity, "WETCHAT_APP_SECRET");
                // Exchanges the authorization code for an access token and openid, using the app
                // id and secret read from metadata.
                AccessTokenResp accessTokenResp = SimpleApi.get(context).getAccessToken(appId, secret, code);
                String access_token = accessTokenResp.getAccess_token();
                String openid = accessTokenResp.getOpenid();
                // Without both values the profile cannot be fetched, so the error goes to
                // loadDataUIHandler as what 3 and the run ends.
                if (access_token == null || openid == null) {
                    loadDataUIHandler.sendMessage(loadDataUIHandler.obtainMessage(3, "微信授权失败，请重试"));
                    uiHandler.sendEmptyMessage(2);
                    return;
                }
                Log.v("WechatLoginHelper", "openid:" + openid);
                UserInfoResp userInfoResp = SimpleApi.get(context).getUserInfo(access_token, openid);
                // The WeChat profile is packed into the same QQLoginResponseInfo shape that
                // QQLoginHelper builds, so both providers produce one JSON layout.
                QQLoginResponseInfo qqLoginResponseInfo = new QQLoginResponseInfo();
                QQLoginInfo qqLoginInfo = new QQLoginInfo();
                qqLoginInfo.setAccess_token(access_token);
                qqLoginInfo.setExpires_in(accessTokenResp.getExpires_in());
                qqLoginInfo.setOpenid(openid);
                qqLoginResponseInfo.setBaseInfo(qqLoginInfo);
                UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
                userSimpleInfo.setId(openid);
                userSimpleInfo.setNickName(userInfoResp.getNickname());
                // Sex 1 maps to 男, 2 maps to 女, and anything else maps to null.
                userSimpleInfo.setGender(userInfoResp.getSex() == 1 ? "男" : userInfoResp.getSex() == 2 ? "女" : null);
                userSimpleInfo.setSmallPhoto(userInfoResp.getHeadimgurl());
                // WeChat returns only one avatar URL, so both photo slots share it.
                userSimpleInfo.setLargePhoto(userInfoResp.getHeadimgurl());
                // Joined with no separator: country A, province B and city C give ABC.
                userSimpleInfo.setLocation(userInfoResp.getCountry() + userInfoResp.getProvince() + userInfoResp.getCity());
                Gson gson = new Gson();
                qqLoginResponseInfo.setSimpleInfo(userSimpleInfo);
                String json = gson.toJson(qqLoginResponseInfo);
                Data data = new Data();
                data.setJson(json);
                data.setOpenid(openid);
                data.setUnionid(accessTokenResp.getUnionid());
                // Message 0 is queued before message 2 on the same looper, so the result is
                // handled before the dialog closes.
                uiHandler.sendMessage(uiHandler.obtainMessage(0, data));
                uiHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether network or parsing, is reported as its exception text with
                // what 3.
                loadDataUIHandler.sendMessage(loadDataUIHandler.obtainMessage(3, e.toString()));
                uiHandler.sendEmptyMessage(2);
            }
        }
    }

    class UIHandler extends Handler {

        public UIHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Runs on the main thread. The server login is posted back to the
                    // ThreadHandler with the MD5 of the openid, the provider tag wechat, and the
                    // unionid.
                    Data data = (Data) msg.obj;
                    if (loadDataUIHandler != null) {
                        String md5Openid = MD5Util.encode(data.getOpenid());
                        LoginResponseRunnable loginResponseRunnable = new LoginResponseRunnable(activity, "wechat", data.getJson(), md5Openid, data.getUnionid(), loadDataUIHandler);
                        threadHandler.post(loginResponseRunnable);
                    }
                    break;
                case 1:
                    Log.v("loadingPb", " start");
                    progressDialog.show();
                    break;
                case 2:
                    Log.v("loadingPb", " end");
                    progressDialog.dismiss();
                    break;
            }
        }
    }

}
