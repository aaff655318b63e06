/*
 * Sign-in screen offering account/password login and QQ login side by side. It creates one
 * ThreadHandler bound to the activity's lifecycle and shares it with a LoginViewController for the
 * form and a QQLoginViewController for the QQ button. Both controllers report to this activity,
 * which closes with RESULT_OK on success but stays open on failure so the user can retry. Activity
 * results are passed to the QQ controller, and any touch-down hides the soft keyboard.
 */
package app.xun.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.LoginViewController;
import app.xun.login.LoginViewHolder;
import app.xun.login.QQLoginViewController;
import app.xun.login.R;
import app.xun.login.listenner.OnLoadDataListener;

import com.caldania.utils.LogCat;

public class ZhihuishanLoginActivity extends AppCompatActivity implements OnLoadDataListener {

    public static final String EXTRA_USERNAME = "extra_username";
    private EditText usernameEt;
    private EditText passwordEt;
    private Button loginBtn;
    private LinearLayout rlBody;
    private TextInputLayout usernameTI;
    private TextInputLayout passwordTI;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private InputMethodManager imm;

    private ThreadHandler mThreadHandler;
    private FrameLayout qqLoginBtn;
    private TextView qqLoginTv;
    private QQLoginViewController mQQLoginViewController;

    /**
     * Puts the given username in as an extra; the Fragment overload below sends none.
     */
    public static void startForResult(Activity activity, int requestCode, String username) {
        Intent intent = new Intent(activity, ZhihuishanLoginActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Started through the fragment, so the result is delivered to the fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ZhihuishanLoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Created and bound before either controller is built, since both receive it; released in
        // onDestroy after super.
        mThreadHandler = new ThreadHandler();
        mThreadHandler.onCreate(this);

        setContentView(R.layout.activity_zhihuishan_login);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        qqLoginBtn = (FrameLayout) findViewById(R.id.qqLoginBtn);
        qqLoginTv = (TextView) findViewById(R.id.qqLoginTv);
        usernameTI = (TextInputLayout) findViewById(R.id.usernameTI);
        passwordTI = (TextInputLayout) findViewById(R.id.passwordTI);
        rlBody = (LinearLayout) findViewById(R.id.rl_body);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        LoginViewHolder loginViewHolder = new LoginViewHolder(loginBtn,usernameEt,passwordEt,usernameTI,passwordTI);
        // Kept only as a local; it reports through the listener set on the next line.
        LoginViewController loginViewController = new LoginViewController(this,loginViewHolder,mThreadHandler);
        loginViewController.setOnLoadDataListener(this);


        mQQLoginViewController = new QQLoginViewController(this,mThreadHandler,qqLoginBtn,qqLoginTv);
        mQQLoginViewController.setOnLoadDataListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded regardless of request code, so the QQ authorization result
        // reaches its helper.
        mQQLoginViewController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first event of a gesture hides the keyboard. The event is still dispatched, so
        // taps on fields and buttons work as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogCat.v(this, "dispatchTouchEvent ACTION_DOWN");
            hide();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes for the up arrow, then still falls through to the default handling.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void hide() {
        if (imm.isActive()) {
            // Any view in this window yields the same window token, so using the username field
            // closes the keyboard even when the password field has focus.
            imm.hideSoftInputFromWindow(usernameEt.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThreadHandler.onDestroy();
    }

    @Override
    public void onSucceeded() {
        LogCat.v(this,"onSucceeded");
        Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailed(String error) {
        // Only a toast; no result is set and the activity stays open for another attempt.
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }
}
