/*
 * Signs the user in by one of three routes: account and password through LoginHelperImpl, or QQ or
 * WeChat through view controllers bound to their icons. A success on any route sets RESULT_OK and
 * finishes, so a caller that used startForResult learns of the sign-in. A failure only shows a
 * toast and leaves the screen open. A successful return from the register screen also ends this
 * one with RESULT_OK. onCreate gives all three routes one ThreadHandler, stores the device id, and
 * registers a receiver that carries the WeChat auth code back to the WeChat controller. onDestroy
 * undoes the receiver and the handler.
 */
package com.caldania.kousuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.LoginHelperImpl;
import app.xun.login.QQLoginViewController;
import app.xun.login.WeChatLoginViewController;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.listenner.OnLoadStateListener;
import app.xun.login.preferences.DeviceIdPreferencesDao;
import app.xun.share.Share;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.utils.DeviceUtil;
import com.caldania.utils.LogCat;

/**
 * 登录页
 */
public class LoginActivity extends AppCompatActivity
{
    public static final String ACTION_WECHAT_STATE = "action_wechat_state";

    public static final String CAST_EXTRA_STATE = "cast_extra_state";
    public static final int CAST_EXTRA_STATE_OK = 0;
    /**
     * The state values come out as OK 0, CANCEL 1 and DENIED 2.
     */
    public static final int CAST_EXTRA_STATE_CANCEL = CAST_EXTRA_STATE_OK + 1;
    public static final int CAST_EXTRA_STATE_DENIED = CAST_EXTRA_STATE_OK + 2;


    @InjectView(R.id.closeIV)
    ImageView closeIV;
    @InjectView(R.id.laccountEt)
    EditText laccountEt;
    @InjectView(R.id.lpasswordEt)
    EditText lpasswordEt;
    @InjectView(R.id.lloginBtn)
    Button lloginBtn;
    @InjectView(R.id.accountRegisterImg)
    ImageView accountRegisterImg;
    @InjectView(R.id.weixinIv)
    ImageView weixinIv;
    @InjectView(R.id.qqIv)
    ImageView qqIv;
    @InjectView(R.id.qqLoginTv)
    TextView qqLoginTv;
    @InjectView(R.id.weixinFl)
    FrameLayout weixinFl;
    @InjectView(R.id.weixinTv)
    TextView weixinTv;
    private ProgressDialog mprogressDialog;
    public static final int REGISTER_REQUEST_CODE = 3;
    private ThreadHandler mthreadHandler;
    private LoginHelperImpl loginHelper;
    private WeChatLoginViewController weChatLoginViewController;
    private QQLoginViewController mQQLoginViewController;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Copies only the extras and flags of the given intent onto a new explicit intent. Its action
     * and data are not carried over.
     */
    public static void start(Context context, Intent extraIntent)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(extraIntent);
        intent.addFlags(extraIntent.getFlags());
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult. The
     * fragment must be attached, because getActivity supplies the context.
     */
    public static void startForResult(Fragment fragment, int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.v("LoginActivity", "onCreate方法");
        mthreadHandler = new ThreadHandler();
        // The handler is tied to this activity before any login helper or controller is made,
        // because all of them receive it.
        mthreadHandler.onCreate(this);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initView();
        // deviceId初始化
        deviceUtil = new DeviceUtil(this, new DeviceUtil.DeviceIdListener()
        {
            @Override
            public void onResult(String deviceId)
            {
                DeviceIdPreferencesDao.set(LoginActivity.this, deviceId);
            }
        });
        deviceUtil.getDeviceId();

        reciver = new MyReceiver();
        // Registered here and unregistered in onDestroy. It feeds WeChat auth responses to
        // weChatLoginViewController, which is created a few lines below.
        Share.register(this, reciver);

        // Must come after initView, because its callbacks dismiss mprogressDialog, which initView
        // creates.
        initZhihuishanLogin();
        initQQLogin();
        initWeChatLogin();
    }

    private void initZhihuishanLogin()
    {
        //初始化弹窗、登陆
        loginHelper = new LoginHelperImpl(mthreadHandler, this);
        // Shows the progress dialog when an account login starts and dismisses it when the login
        // ends.
        loginHelper.setOnLoadStateListener(new loadingListener());
        loginHelper.setOnLoadDataListener(new OnLoadDataListener()
        {
            public void onSucceeded()
            {

                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                Log.e("LoginActivity", "一般登录成功");

                mprogressDialog.dismiss();
                // RESULT_OK tells a caller that started this screen for a result that the user is
                // now signed in.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String error)
            {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();

                mprogressDialog.dismiss();
                Log.e("LoginActivity", "一般登录失败");
            }
        });
    }

    private void initQQLogin()
    {
        mQQLoginViewController = new QQLoginViewController(this, mthreadHandler, qqIv, qqLoginTv);
        mQQLoginViewController.setOnLoadDataListener(new OnLoadDataListener()
        {
            @Override
            public void onSucceeded()
            {
                Toast.makeText(LoginActivity.this, "QQ登录成功", Toast.LENGTH_SHORT).show();
                LogCat.v(this, "QQ登录成功");

                // The QQ and WeChat routes never use the progress dialog. They only report the
                // result and close.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String error)
            {
                Toast.makeText(LoginActivity.this, "QQ登录失败", Toast.LENGTH_SHORT).show();
                LogCat.v(this, "QQ登录失败");
            }
        });
    }

    private void initWeChatLogin()
    {
        // The controller is bound to the WeChat frame and label. Its login completes when
        // MyReceiver passes it the auth code.
        weChatLoginViewController = new WeChatLoginViewController(this, mthreadHandler, weixinFl, weixinTv);
        weChatLoginViewController.setOnLoadDataListener(new OnLoadDataListener()
        {
            @Override
            public void onSucceeded()
            {
                Toast.makeText(LoginActivity.this, "微信登录成功", Toast.LENGTH_SHORT).show();
                LogCat.v(this, "微信登录成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String error)
            {
                Toast.makeText(LoginActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
                LogCat.v(this, "微信登录失败");
            }
        });
    }

    public void initView()
    {
        mprogressDialog = new ProgressDialog(this);
        mprogressDialog.setMessage("正在登录中...");
        // The back key can cancel the dialog, but a tap outside it cannot.
        mprogressDialog.setCancelable(true);
        mprogressDialog.setCanceledOnTouchOutside(false);// 点击其他地方不能取消

        closeIV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LoginActivity.this.finish();
            }
        });

        lloginBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goLogin(v);
            }
        });

        accountRegisterImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The result comes back to onActivityResult under REGISTER_REQUEST_CODE.
                RegisterActivity.start(LoginActivity.this, REGISTER_REQUEST_CODE);
            }
        });

    }

    public void goLogin(View v)
    {
        String account = laccountEt.getText().toString();
        String password = lpasswordEt.getText().toString();
        // The account is checked before the password, so at most one toast shows.
        // TextUtils.isEmpty checks length only, so input made of spaces gets through.
        if (TextUtils.isEmpty(account))
        {
            Toast.makeText(v.getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(password))
        {
            Toast.makeText(v.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }
        else
        {
            loginHelper.login(account, password);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the register screen closes this screen, and then with OK too. Any
        // other result code from it leaves login open.
        if (requestCode == REGISTER_REQUEST_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Log.v("LoginActivity", "接收注册返回");
                setResult(RESULT_OK);
                finish();
            }
        }
        else
        {
            // Every other request code goes to the QQ controller so it can finish its own login
            // flow.
            mQQLoginViewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        deviceUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy()
    {
        // The receiver is unregistered and the handler ended before super.onDestroy.
        Share.unRegister(this, reciver);
        mthreadHandler.onDestroy();
        super.onDestroy();
    }

    class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            LogCat.v(this, "action:" + intent.getAction());
            // Only the WeChat response action is handled, and only when it carries a non-null auth
            // code, which is passed to getUserInfo.
            if (intent.getAction().equals("action_wechat_event_on_resp"))
            {
                String code = intent.getStringExtra("extra_on_auth_resp");
                if (code != null)
                {
                    weChatLoginViewController.getUserInfo(LoginActivity.this, code);
                }
            }
        }

    }

    private MyReceiver reciver;

    //获取设备DeviceId start
    private DeviceUtil deviceUtil;
    //获取设备DeviceId end

    public class loadingListener implements OnLoadStateListener
    {
        @Override
        public void onStarted()
        {
            mprogressDialog.show();
        }

        @Override
        public void onEnded()
        {
            mprogressDialog.dismiss();
        }
    }
}
