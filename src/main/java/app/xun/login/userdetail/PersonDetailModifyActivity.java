/*
 * Edit screen for one text value, used here for the mobile number. start passes a title and the
 * current value. init reads them, then sets the action bar title, the prefilled text and the hint.
 * Submitting runs checkInput, which requires the text to be non-empty and exactly 11 characters
 * long. If it passes, a ModifyRunnable sends the new mobile with the stored access token.
 * ModifyHandler then either returns the number to the caller with RESULT_OK and finishes, or shows
 * a failure toast and keeps the screen open.
 */
package app.xun.login.userdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import app.xun.api.handler.ThreadHandler;
import app.xun.api.handler.UIHandler;
import app.xun.login.R;
import app.xun.login.api.SimpleApi;
import app.xun.login.preferences.AccessTokenPreferencesDao;

/**
 * 修改用户信息
 */
public class PersonDetailModifyActivity extends AppCompatActivity {

    /**
     * Intent extra keys that start writes and initExtra reads: the title shown to the user and the
     * value to prefill.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Request code the caller uses, so its onActivityResult can tell this result apart.
     */
    public static final int MOBILE_REQUEST_CODE = 1;

    private EditText mPersonDetailModifyEt;
    private String mExtraTitle;
    private String mExtraData;
    private ThreadHandler mThreadHandler;
    private boolean mMobileisChange;

    /**
     * Return values of checkInput, consumed by handleResult.
     */
    public static final int STR_EMPTY = 0;
    public static final int STR_RESULT_OK = 2;
    public static final int STR_LENGTH = 3;

    /**
     * The caller gets the outcome in its onActivityResult under requestCode, with the new value in
     * the PersonDetailActivity.MOBILE_EXTRA extra.
     */
    public static void start(Activity activity, String title, String data, int requestCode) {
        Intent intent = new Intent(activity, PersonDetailModifyActivity.class);
        intent.putExtra(PersonDetailModifyActivity.EXTRA_TITLE, title);
        intent.putExtra(PersonDetailModifyActivity.EXTRA_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThreadHandler = new ThreadHandler();
        mThreadHandler.onCreate(this);
        setContentView(R.layout.activity_person_detail_modify);
        init();
    }

    private void init() {
        // Order matters here. The EditText must be found, and the extras read, before
        // initActionBar and initData use mExtraTitle, mExtraData and the EditText.
        initView();
        initExtra();//接收传递过来的参数
        initActionBar();
        initData();
    }

    private void initActionBar() {
        // A null or empty title keeps the default action bar title.
        if (!TextUtils.isEmpty(mExtraTitle)) {
            getSupportActionBar().setTitle(mExtraTitle);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initData() {
        if (!TextUtils.isEmpty(mExtraData)) {
            mPersonDetailModifyEt.setText(mExtraData);
            // Puts the cursor after the prefilled text so typing continues from the end.
            mPersonDetailModifyEt.setSelection(mExtraData.length());
        }
        if (!TextUtils.isEmpty(mExtraTitle)) {
            // Example: the title 电话号码 gives the hint 请输入电话号码.
            mPersonDetailModifyEt.setHint(String.format("请输入%s", mExtraTitle));
        }
    }

    private void initExtra() {
        mExtraTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mExtraData = getIntent().getStringExtra(EXTRA_DATA);
    }

    private void initView() {
        mPersonDetailModifyEt = (EditText) findViewById(R.id.personDetailModifyEt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThreadHandler.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit validates and then acts on the result, the home item closes the screen, and every
        // item still reaches the superclass.
        if (item.getItemId() == R.id.menuModifySubmit) {
            int result = checkInput();
            handleResult(result);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleResult(int result) {
        // The text is read again here rather than passed in from checkInput. Both read the same
        // EditText during the same click.
        String mobile = mPersonDetailModifyEt.getText().toString();
        if (result == STR_EMPTY) {
            Toast.makeText(this, String.format("%s不能为空", mExtraTitle), Toast.LENGTH_SHORT).show();
        } else if (result == STR_LENGTH) {
            Toast.makeText(this, String.format("%s位数不够11位", mExtraTitle), Toast.LENGTH_SHORT).show();
        } else if (result == STR_RESULT_OK) {
            //请求接口  往回传递数据
            ModifyHandler modifyHandler = new ModifyHandler(this);
            mThreadHandler.post(new ModifyRunnable(this, modifyHandler, mobile));
        }
    }

    /**
     * Example: an empty text returns STR_EMPTY, a 10-character text returns STR_LENGTH, and an
     * 11-character text returns STR_RESULT_OK.
     */
    private int checkInput() {
        String text = mPersonDetailModifyEt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return STR_EMPTY;
        } else if (text.length() != 11) {
            return STR_LENGTH;
        }
        return STR_RESULT_OK;
    }

    /**
     * Sends the mobile update with the stored token and reports the outcome to ModifyHandler as
     * message 0 or 3.
     */
    public class ModifyRunnable implements Runnable {
        private Context context;
        private ModifyHandler modifyHandler;
        private String mobile;

        public ModifyRunnable(Context context, ModifyHandler modifyHandler, String mobile) {
            this.modifyHandler = modifyHandler;
            this.context = context;
            this.mobile = mobile;
        }

        @Override
        public void run() {
            // The token is read from stored preferences each time the runnable runs.
            String token = AccessTokenPreferencesDao.get(context);
            // A response with result true sends message 0, carrying the submitted mobile in obj;
            // any other response, or a network or parsing error, sends message 3.
            try {
                if (SimpleApi.get(PersonDetailModifyActivity.this).updateuser(token, mobile).isResult()) {
                    modifyHandler.sendMessage(modifyHandler.obtainMessage(0, mobile));
                } else {
                    modifyHandler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                modifyHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Handles ModifyRunnable's messages. Message 0 returns the new mobile to the caller and closes
     * the screen, and message 3 shows a failure toast.
     */
    public class ModifyHandler extends UIHandler {
        Context context;

        public ModifyHandler(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void handleMessage(Context context, Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    String mobile = (String) msg.obj;
                    //修改成功 回传电话号码
                    Intent intent = new Intent();
                    intent.putExtra(PersonDetailActivity.MOBILE_EXTRA, mobile);
                    // The result must be set before finish so that the caller's onActivityResult
                    // gets RESULT_OK along with the mobile extra.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 3:
                    // On failure the screen stays open with the user's text intact, so submitting
                    // can be tried again.
                    Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
