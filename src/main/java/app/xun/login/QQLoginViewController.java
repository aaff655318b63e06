/*
 * Drives the QQ sign-in button. A click starts authorization through QQLoginHelper and switches
 * the label to an in-progress text. The host activity must forward onActivityResult so the helper
 * receives the QQ authorization result. On success the helper calls back here, and a
 * LoginResponseRunnable posted on the ThreadHandler carries the result to the LoadDataUIHandler,
 * whose listener restores the label and notifies the outer listener. Failures from either the
 * helper or the UI handler also restore the label and pass the message on.
 */
package app.xun.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.helper.QQLoginHelper;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.login.LoginHelper;
import app.xun.login.login.LoginListener;

import com.caldania.utils.LogCat;
import com.caldania.utils.MD5Util;

/**
 *
 * qq登录流程：
 * 1.启动应用qq登录界面ActivityForResult
 * 2.授权登录后，调用后台服务注册并获取登录token，onActivityResult回调
 */
public class QQLoginViewController implements View.OnClickListener,LoginListener {

    private TextView qqLoginTv;
    /**
     * Label text captured at construction and restored after each success or failure, so the
     * in-progress text does not stick.
     */
    private CharSequence qqLoginTxt;
    private ThreadHandler mThreadHandler;
    private Activity mActivity;
    private LoginHelper loginHelper;
    private LoadDataUIHandler uiHandler;
    private OnLoadDataListener onLoadDataListener;

    public QQLoginViewController( Activity activity,ThreadHandler threadHandler,View qqLoginBtn,TextView qqLoginTv) {
        this.qqLoginTv = qqLoginTv;
        qqLoginTxt = qqLoginTv.getText();
        mActivity = activity;
        mThreadHandler = threadHandler;
        loginHelper = new QQLoginHelper(activity);
        loginHelper.setLoginListener(this);
        this.uiHandler = new LoadDataUIHandler(activity);
        uiHandler.setOnLoadDataListener(new OnLoadDataListener() {
            @Override
            public void onSucceeded() {
                LogCat.v(this,"onSucceeded");
                qqLoginTv.setText(qqLoginTxt);
                if (null != onLoadDataListener) {
                    onLoadDataListener.onSucceeded();
                }
            }

            @Override
            public void onFailed(String error) {
                QQLoginViewController.this.qqLoginTv.setText(qqLoginTxt);
                if (null != onLoadDataListener) {
                    onLoadDataListener.onFailed(error);
                }
            }

        });
        qqLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Login is started first; the label changes only after this call returns.
                loginHelper.login();

                qqLoginTv.setText("登录中...");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Starts login without changing the label, unlike the button's own listener set in the
        // constructor.
        loginHelper.login();
    }

    @Override
    public void onSuccessed(String json, String openid,String unionid) {
        // Only the MD5 of the openid is sent on; the unionid is not forwarded, and null takes its
        // place in the runnable.
        String md5OpenId = MD5Util.encode(openid);
        mThreadHandler.post(new LoginResponseRunnable(mActivity,"qq",json, md5OpenId,null,uiHandler));
    }

    @Override
    public void onFailed(String msg) {
        qqLoginTv.setText(qqLoginTxt);
        if (null != onLoadDataListener) {
            onLoadDataListener.onFailed(msg);
        }
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    /**
     * Must be called from the host activity's onActivityResult, or the helper never sees the QQ
     * authorization result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginHelper.onActivityResult(requestCode,resultCode,data);
    }
}
