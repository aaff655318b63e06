/*
 * Hosts the WeChat sign-in fragment and finishes with a result once login resolves. A broadcast
 * receiver registered in onCreate waits for the WeChat response action, pulls the authorization
 * code from it and hands it to the fragment to fetch user info. The fragment then reports success
 * or failure back to this activity. Alongside this, DeviceUtil obtains a device id, which is
 * stored in preferences, and permission results are forwarded to it.
 */
package app.xun.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.xun.login.R;
import app.xun.login.fragment.WeChatLoginFragment;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.preferences.DeviceIdPreferencesDao;
import app.xun.share.BaseWXEntryActivity;
import app.xun.share.Share;

import com.caldania.utils.DeviceUtil;
import com.caldania.utils.LogCat;

public class WeChatLoginActivity extends AppCompatActivity implements OnLoadDataListener {

    public static final String EXTRA_REQUEST = "extra_request";
    private String deviceId;
    private DeviceUtil deviceUtil;
    private WeChatLoginFragment weChatLoginFragment;

    /**
     * Ignores any other action; a response without a code extra is dropped, so the fragment is not
     * asked for user info.
     */
    class MyReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogCat.v(this,"action:"+intent.getAction());
            if (intent.getAction().equals(BaseWXEntryActivity.ACTION_ON_RESP)) {

                String code = intent.getStringExtra(BaseWXEntryActivity.EXTRA_ON_AUTH_RESP);
                if (code != null) {

                    weChatLoginFragment.getUserInfo(WeChatLoginActivity.this,code);
                }
            }
        }
    }
    private MyReciver  reciver ;

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity,WeChatLoginActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; no result comes back
     * on this path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,WeChatLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);


        reciver = new MyReciver();
        // Registered before the fragment is created and unregistered in onDestroy, so the receiver
        // lives only as long as this activity.
        Share.register(this,reciver);

        weChatLoginFragment = WeChatLoginFragment.newInstance();
        weChatLoginFragment.setOnLoadDataListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container,weChatLoginFragment).commit();
        // The id is saved whenever DeviceUtil delivers it; permission results reach DeviceUtil
        // through onRequestPermissionsResult below.
        deviceUtil = new DeviceUtil(this, new DeviceUtil.DeviceIdListener() {
            @Override
            public void onResult(String _deviceId) {
                DeviceIdPreferencesDao.set(WeChatLoginActivity.this,_deviceId);
            }
        });
        deviceUtil.getDeviceId();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so DeviceUtil can complete a permission request it started.
        deviceUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        Share.unRegister(this,reciver);
        super.onDestroy();
    }

    @Override
    public void onSucceeded() {
        LogCat.v(this,"返回登录成功");
        Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailed(String error) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

}
