/*
 * Registration screen that collects account, nickname, email, password and its confirmation,
 * checks them locally, then passes them to RegisterHelper. Its RegisterCallback reports back to
 * the screen. On success the entered account and password go back to the caller with RESULT_OK.
 * The close icon, the back key and the back-to-login button all finish with RESULT_CANCELED. The
 * ThreadHandler is created first and handed to the helper, and is released in onDestroy.
 */
package com.caldania.kousuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.xun.api.callback.ApiCallback;
import app.xun.api.callback.ApiLoadStateCallback;
import app.xun.api.handler.ThreadHandler;
import app.xun.login.helper.RegisterHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;

public class RegisterActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private RegisterHelper registerHelper;

    /**
     * Kept as fields, unlike nickname and email, because setRegisterResult reads them when success
     * arrives. They hold the values from the latest goRegister call.
     */
    private String account;
    private String password;
    private ThreadHandler threadHandler;

    @InjectView(R.id.nicknameEt)
    EditText nicknameEt;
    @InjectView(R.id.emailEt)
    EditText emailEt;
    @InjectView(R.id.repasswordEt)
    EditText repasswordEt;
    @InjectView(R.id.closeIV)
    ImageView closeIV;
    @InjectView(R.id.accountEt)
    EditText accountEt;
    @InjectView(R.id.passwordEt)
    EditText passwordEt;
    @InjectView(R.id.finishBtn)
    Button finishBtn;
    @InjectView(R.id.backLoginBtn)
    Button backLoginBtn;


    /**
     * The caller gets the outcome in its onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        // No extras are sent, so the screen always opens with empty fields.
        Intent gotoRegister = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(gotoRegister, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        threadHandler = new ThreadHandler();
        threadHandler.onCreate(this);
        setContentView(R.layout.activity_register);
        // Runs after setContentView so the ids resolve in the inflated layout. initView then
        // relies on the injected fields being non-null.
        ButterKnife.inject(this);
        initView();
        // Built before the callback is registered, because onLoadStarted and onLoadEnd use it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在注册。。。");

        registerHelper = new RegisterHelper(threadHandler, this);
        // A single object serves both callback interfaces: results drive toasts and the activity
        // result, and load-state events show or hide the dialog.
        registerHelper.setApiCallback(new RegisterCallback());
    }

    public void initView() {
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goRegister(view);
            }
        });
        backLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so this button and the back key give the same
                // cancel result.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The checks run in order and stop at the first failure, showing one toast. For example, with
     * both account and email empty, only the account message appears. Whitespace-only input passes
     * TextUtils.isEmpty. The passwords must match exactly, since equals does no trimming and is
     * case-sensitive.
     */
    public void goRegister(View v) {
        account = accountEt.getText().toString();
        String nickname = nicknameEt.getText().toString();
        String email = emailEt.getText().toString();
        password = passwordEt.getText().toString();
        String repassword = repasswordEt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(getApplicationContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(getApplicationContext(), "email不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(repassword)) {
            Toast.makeText(getApplicationContext(), "密码确认不能为空", Toast.LENGTH_SHORT).show();
        } else if (!repassword.equals(password)) {
            Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation is passed along even though it was just checked to equal the
            // password.
            registerHelper.register(account, nickname, email, password, repassword);
        }
    }

    class RegisterCallback implements ApiCallback, ApiLoadStateCallback {
        @Override
        public void success(Object o) {
            // The response object o is ignored; only the stored account and password are returned.
            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
            setRegisterResult();
        }

        @Override
        public void failure(String msg) {
            // A null or empty message fails silently with no toast.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoadStarted() {
            progressDialog.show();
        }

        @Override
        public void onLoadEnd() {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the handler that was bound in onCreate.
        threadHandler.onDestroy();
    }

    /**
     * The caller reads the credentials under the extra keys "account" and "password" in its
     * onActivityResult.
     */
    private void setRegisterResult() {
        Intent data = new Intent();

        data.putExtra("account", account);
        data.putExtra("password", password);

        setResult(Activity.RESULT_OK, data);
        Log.v("RegisterActivity", "注册返回成功");
        finish();
    }

}
