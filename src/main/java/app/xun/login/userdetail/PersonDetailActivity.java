/*
 * Shows the signed-in user's avatar, display name and mobile number, and lets the user edit the
 * mobile. onCreate binds a ThreadHandler to the activity, then posts a UserDetailRunnable to it.
 * That runnable reports to UserInfoHandler with message 0, carrying the UserDetailResp, or message
 * 3 on failure. Tapping the mobile row opens PersonDetailModifyActivity for a result. A RESULT_OK
 * reply carries the new number under MOBILE_EXTRA, and it replaces the shown text. The
 * ThreadHandler lives from onCreate to onDestroy.
 */
package app.xun.login.userdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.api.handler.ThreadHandler;
import app.xun.api.handler.UIHandler;
import app.xun.login.R;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonDetailActivity extends AppCompatActivity {

    private CircleImageView personDetailHeadImgIv;
    private TextView personDetailNickNameTv;
    private TextView personDetailMobileTv;
    private LinearLayout personDetailPhotoRl;
    private ThreadHandler mThreadHandler;

    /**
     * The modify screen puts the new mobile under this extra key and this screen reads it back, so
     * both sides depend on the same value.
     */
    public static String MOBILE_EXTRA = "mobile";

    /**
     * Opens the screen with no extras, since everything shown is fetched with the stored access
     * token.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created and bound to this activity before anything is posted to it, and
        // onDestroy releases it.
        mThreadHandler = new ThreadHandler();
        mThreadHandler.onCreate(this);
        setContentView(R.layout.activity_person_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();

        // initView must have run first, because the handler keeps these view references and fills
        // them in when the result arrives.
        UserInfoHandler userInfoHandler = new UserInfoHandler(this, personDetailHeadImgIv, personDetailNickNameTv, personDetailMobileTv);
        mThreadHandler.post(new UserDetailRunnable(this,userInfoHandler));
    }

    private void initView() {
        personDetailHeadImgIv = (CircleImageView) findViewById(R.id.personDetailHeadImgIv);
        personDetailNickNameTv = (TextView) findViewById(R.id.personDetailNickNameTv);
        personDetailMobileTv = (TextView) findViewById(R.id.personDetailMobileTv);
        personDetailPhotoRl = (LinearLayout) findViewById(R.id.personDetailPhotoRl);
        personDetailPhotoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title becomes the edit screen's action bar title, input hint and toast text.
                // The current text is prefilled, and MOBILE_REQUEST_CODE is the request code.
                PersonDetailModifyActivity.start(PersonDetailActivity.this, "电话号码", personDetailMobileTv.getText().toString(), PersonDetailModifyActivity.MOBILE_REQUEST_CODE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one screen is started for a result here, so requestCode is not inspected. On
        // RESULT_OK the data intent and its extras must be non-null.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String mobile = bundle.getString(MOBILE_EXTRA);
            personDetailMobileTv.setText(mobile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ThreadHandler that onCreate bound to this activity.
        mThreadHandler.onDestroy();
    }

    /**
     * Receives messages from UserDetailRunnable and writes the user's details into the views
     * passed in at construction.
     */
    public class UserInfoHandler extends UIHandler {
        private UserDetailResp userDetailResp;
        private Context context;
        private CircleImageView personDetailHeadImgIv;
        private TextView personDetailNickNameTv;
        private TextView personDetailMobileTv;

        public UserInfoHandler(Context context, CircleImageView personDetailHeadImgIv, TextView personDetailNickNameTv, TextView personDetailMobileTv) {
            super(context);
            this.context = context;
            this.personDetailHeadImgIv = personDetailHeadImgIv;
            this.personDetailNickNameTv = personDetailNickNameTv;
            this.personDetailMobileTv = personDetailMobileTv;
        }

        @Override
        protected void handleMessage(Context context, Message msg) {
            // Message 0 carries a UserDetailResp in obj, and message 3 means the request failed.
            // Any other code is ignored.
            switch (msg.what) {
                case 0:
                    userDetailResp = (UserDetailResp) msg.obj;
                    String headImgUrl = userDetailResp.getUser().getAvatar();
                    // A null or empty avatar URL shows the default image. Otherwise Picasso loads
                    // the URL and shows the default as a placeholder until the image arrives.
                    if (!TextUtils.isEmpty(headImgUrl)) {
                        Picasso.with(context).load(headImgUrl).placeholder(R.drawable.avatar_default).into(personDetailHeadImgIv);
                    } else {
                        personDetailHeadImgIv.setImageResource(R.drawable.avatar_default);
                    }
                    personDetailNickNameTv.setText(getShowName(userDetailResp));
                    personDetailMobileTv.setText(userDetailResp.getUser().getMobile());
                    break;
                // A failure only shows a toast and leaves the views as they were.
                case 3:
                    Toast.makeText(context, "加载信息失败", Toast.LENGTH_SHORT).show();

            }
        }

        /**
         * The nickname, else the realname; the account is used only when both nickname and
         * realname are empty.
         */
        private String getShowName(UserDetailResp userDetailResp) {
            String name = userDetailResp.getUser().getNickname();
            // Example: nickname "" and realname "Li" give "Li", and both empty give the account.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(userDetailResp.getUser().getRealname())) {
                name = userDetailResp.getUser().getAccount();
            } else if (TextUtils.isEmpty(name)) {
                name = userDetailResp.getUser().getRealname();
            }
            return name;
        }
    }

}
