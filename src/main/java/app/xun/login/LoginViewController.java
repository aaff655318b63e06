/*
 * Connects a login form to LoginHelperImpl. A button click checks that both fields are non-empty;
 * the first empty one gets an inline error and focus, and login starts only when both are filled.
 * The controller is the load-state listener, so start and end messages show and dismiss a progress
 * dialog. Callers attach their own result listener through setOnLoadDataListener. Typing clears a
 * field's error once the field is non-empty. A username passed in the launching Intent is filled
 * in, and focus moves to the password.
 */
package app.xun.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.activity.ZhihuishanLoginActivity;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.listenner.OnLoadStateListener;

import com.caldania.utils.LogCat;

public class LoginViewController implements View.OnClickListener, OnLoadStateListener {
    private LoginViewHolder mLoginViewHolder;
    private final LoginHelper2 loginHelper2;
    private ProgressDialog progressDialog;

    public LoginViewController(Activity activity, final LoginViewHolder loginViewHolder, ThreadHandler threadHandler) {
        mLoginViewHolder = loginViewHolder;
        loginViewHolder.mLoginBtn.setOnClickListener(this);
        loginHelper2 = new LoginHelperImpl(threadHandler, activity);
        // Registering another state listener on this helper would replace the controller, and the
        // dialog would no longer follow the load.
        loginHelper2.setOnLoadStateListener(this);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("登录中...");
        mLoginViewHolder.mUsernameTI.setHint(activity.getString(R.string.hint_login_username));
        mLoginViewHolder.mPasswordTI.setHint(activity.getString(R.string.hint_login_password));
        mLoginViewHolder.mUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This only clears the error; a click while the field is still empty sets it
                // again.
                if (!TextUtils.isEmpty(mLoginViewHolder.mUsernameEt.getText()))
                    mLoginViewHolder.mUsernameTI.setErrorEnabled(false);
            }
        });
        mLoginViewHolder.mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This reads the constructor parameter instead of the field, but both refer to the
                // same holder.
                if (!TextUtils.isEmpty(loginViewHolder.mPasswordEt.getText()))
                    loginViewHolder.mPasswordTI.setErrorEnabled(false);
            }
        });
        // A missing extra returns null, which TextUtils.isEmpty treats as empty, so the form stays
        // blank.
        String username = activity.getIntent().getStringExtra(ZhihuishanLoginActivity.EXTRA_USERNAME);
        if (!TextUtils.isEmpty(username)) {
            mLoginViewHolder.mUsernameEt.setText(username);
            mLoginViewHolder.mPasswordEt.requestFocus();
        }
    }


    @Override
    public void onClick(View v) {
        inputCheck();
    }


    private void inputCheck() {
        // The username is checked first, so when both fields are empty only the username shows an
        // error.
        if (TextUtils.isEmpty(mLoginViewHolder.mUsernameEt.getText())) {
            mLoginViewHolder.mUsernameTI.setError("用户名不能为空");
            mLoginViewHolder.mUsernameEt.requestFocus();
        } else if (TextUtils.isEmpty(mLoginViewHolder.mPasswordEt.getText())) {
            mLoginViewHolder.mPasswordTI.setError("密码不能为空");
            mLoginViewHolder.mPasswordEt.requestFocus();
        } else {
            // The text is passed as typed with no trimming, so a username made only of spaces
            // passes the check.
            login2Server(mLoginViewHolder.mUsernameEt.getText().toString(), mLoginViewHolder.mPasswordEt.getText().toString());
        }
    }

    private void login2Server(String username, String password) {
        loginHelper2.login(username, password);
    }

    /**
     * Set this before a login finishes, because LoadDataUIHandler drops results that arrive with
     * no data listener.
     */
    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        loginHelper2.setOnLoadDataListener(onLoadDataListener);
    }

    @Override
    public void onStarted() {
        LogCat.v(this, "onStarted");
        // Called only from LoadDataUIHandler on the main thread, so it is safe to touch the dialog
        // here.
        progressDialog.show();
    }

    @Override
    public void onEnded() {
        LogCat.v(this, "onEnded");
        progressDialog.dismiss();
    }
}
