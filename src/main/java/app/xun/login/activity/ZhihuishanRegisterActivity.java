/*
 * Registration screen that collects username, nickname, email, password and a confirmation. A
 * button click validates the fields in that order; when all pass, it hands them to RegisterHelper,
 * which runs on a ThreadHandler bound to this activity's lifecycle. RegisterHelper answers through
 * RegisterCallback. Load state toggles a progress dialog, success closes the screen with
 * RESULT_OK, and failure shows the error and leaves the form open for correction.
 */
package app.xun.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.xun.api.callback.ApiCallback;
import app.xun.api.callback.ApiLoadStateCallback;
import app.xun.api.handler.ThreadHandler;
import app.xun.login.R;
import app.xun.login.helper.RegisterHelper;
import app.xun.login.view.MyEditTextWithLayout;

public class ZhihuishanRegisterActivity extends AppCompatActivity {

    public static final String EXTRA_USER_NAME = "userName";
    private MyEditTextWithLayout myUserName, myName, myPassword, myReconfirm,mailMTWL;
    private Button btnRegister;
    private ThreadHandler threadHandler;
    private RegisterHelper registerHelper;
    private ProgressDialog progressDialog;
    /**
     * Both launchers start for a result; the caller gets RESULT_OK once registration succeeds.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity,ZhihuishanRegisterActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(),ZhihuishanRegisterActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound before RegisterHelper is constructed with it below, and released in onDestroy
        // after super.
        threadHandler = new ThreadHandler();
        threadHandler.onCreate(this);

        setContentView(R.layout.activity_zhihuishan_register);

        // The up arrow is shown without the home icon; tapping it finishes the screen in
        // onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(true);

        init();
        btnRegister.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                checkAndComplete();
            }
        });

        // Used only from RegisterCallback's load-state methods.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在注册。。。");

        registerHelper = new RegisterHelper(threadHandler,this);
        registerHelper.setApiCallback(new RegisterCallback());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        threadHandler.onDestroy();
    }

    public void init()
    {
        //EditText
        myUserName=(MyEditTextWithLayout) findViewById(R.id.myUserName);
        myUserName.setHint("用户名");

        myName=(MyEditTextWithLayout) findViewById(R.id.myName);
        myName.setHint("昵称");

        mailMTWL=(MyEditTextWithLayout) findViewById(R.id.mailMTWL);
        mailMTWL.setHint("邮箱");

        myPassword=(MyEditTextWithLayout) findViewById(R.id.myPassword);
        myPassword.setHint("密码");
        // Both password fields mask their input as it is typed.
        myPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        myReconfirm=(MyEditTextWithLayout) findViewById(R.id.myReconfirm);
        myReconfirm.setHint("(确认密码)");
        myReconfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //Button
        btnRegister=(Button) findViewById(R.id.btnRegister);

    }

    /**
     * Checks stop at the first empty field, which gets an error message and focus; later fields
     * are not checked. For example, with the username filled and both nickname and email empty,
     * only the nickname shows an error.
     */
    public void checkAndComplete(){
        if(TextUtils.isEmpty(myUserName.getText())){
            myUserName.setError("用户名不能为空");
            myUserName.setErrorEnabled(true);
            myUserName.requestFocus();
        }
        else if(TextUtils.isEmpty(myName.getText())){
            myName.setError("昵称不能为空");
            myName.setErrorEnabled(true);
            myName.requestFocus();
        }
        else if(TextUtils.isEmpty(mailMTWL.getText())){
            mailMTWL.setError("邮箱不能为空");
            mailMTWL.setErrorEnabled(true);
            mailMTWL.requestFocus();
        }
        else if(TextUtils.isEmpty(myPassword.getText())){
            myPassword.setError("密码不能为空");
            myPassword.setErrorEnabled(true);
            myPassword.requestFocus();
        }
        else if(TextUtils.isEmpty(myReconfirm.getText())){
            myReconfirm.setError("确认密码不能为空");
            myReconfirm.setErrorEnabled(true);
            myReconfirm.requestFocus();
        }
        else if(!myPassword.getText().equals(myReconfirm.getText())){
            Toast.makeText(this,"两次密码不一致",Toast.LENGTH_SHORT).show();
        }
        else{
            registerFromServer();
        }

    }
    /**
     * The intent carries no extras, so callers learn only that registration succeeded.
     */
    private void setRegisterResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    private void registerFromServer() {
        // Arguments are passed in the order username, nickname, email, password, confirmation.
        // Keep this in step with RegisterHelper.register.
        registerHelper.register(myUserName.getText(),myName.getText(),mailMTWL.getText(),myPassword.getText(),myReconfirm.getText());
    }

    class RegisterCallback implements ApiCallback,ApiLoadStateCallback {

        @Override
        public void success(Object o) {
            Toast.makeText(ZhihuishanRegisterActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
            setRegisterResult();
        }

        @Override
        public void failure(String error) {
            // A null or empty error shows nothing; in either case the form stays open.
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(ZhihuishanRegisterActivity.this,error,Toast.LENGTH_SHORT).show();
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
}
