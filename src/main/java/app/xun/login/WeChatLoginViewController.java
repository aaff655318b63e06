/*
 * Drives the WeChat sign-in button: a click shows an in-progress label and starts
 * WechatLoginHelper, which shares this controller's LoadDataUIHandler. The controller registers
 * itself on that handler for both load state and result. A progress dialog therefore tracks each
 * request, and the label is restored before the result goes to the outer listener. The
 * authorization code arrives separately and must be handed in through getUserInfo to fetch the
 * user's profile.
 */
package app.xun.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.helper.WechatLoginHelper;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.listenner.OnLoadStateListener;

/**
 * wechat登录流程：
 * 1.启动微信客户端授权登录
 * 2.接受授权结果，获取code
 * 3.根据code获取用户信息
 */
public class WeChatLoginViewController implements OnLoadDataListener,OnLoadStateListener {

    private TextView mWetchatTv;
    private OnLoadDataListener onLoadDataListener;
    private CharSequence wechatBtnTxt;
    private ProgressDialog progressDialog;
    private WechatLoginHelper loginHelper;
    private LoadDataUIHandler uiHandler;


    public WeChatLoginViewController(Activity activity, ThreadHandler threadHandler, View wechatLoginBtn, TextView wetchatTv) {
        this.wechatBtnTxt = wetchatTv.getText();
        this.uiHandler = new LoadDataUIHandler(activity);
        uiHandler.setOnLoadDataListener(this);
        uiHandler.setOnLoadStateListener(this);
        this.loginHelper = new WechatLoginHelper(activity,threadHandler,uiHandler);
        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("准备中。。。");

        mWetchatTv = wetchatTv;
        wechatLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mWetchatTv.setText("登录中...");

                loginHelper.login();

            }
        });

    }

    /**
     * Called with the code received from the WeChat client; the helper reports back through the
     * shared UI handler.
     */
    public void getUserInfo(Activity activity,String code) {
        loginHelper.getUserInfo(activity,code);
    }

    @Override
    public void onSucceeded() {
        mWetchatTv.setText(wechatBtnTxt);
        if (null != onLoadDataListener) {
            onLoadDataListener.onSucceeded();
        }
    }

    @Override
    public void onFailed(String msg) {
        mWetchatTv.setText(wechatBtnTxt);
        if (null != onLoadDataListener) {
            onLoadDataListener.onFailed(msg);
        }
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    @Override
    public void onStarted() {
        progressDialog.show();
    }

    @Override
    public void onEnded() {
        progressDialog.dismiss();
    }
}
