package app.xun.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import app.xun.login.R;
import app.xun.login.preferences.AccessTokenPreferencesDao;

import com.caldania.kousuan.Waits;
import com.caldania.kousuan.wxapi.WXEntryActivity;
import com.caldania.stubs.AccountServer;
import com.caldania.stubs.LocalServers;
import com.caldania.stubs.WeChatServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhihuishanActivitiesTest {
    @Before
    public void setUp() {
        LocalServers.startAll();
    }

    @Test
    public void anEmptyNameIsRefusedAndAWrongPasswordShowsTheServersMessage() {
        String account = "ming" + System.nanoTime();
        AccountServer.addUser(account, "secret1", "小明");
        ZhihuishanLoginActivity login = Robolectric.setupActivity(ZhihuishanLoginActivity.class);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("用户名不能为空", ((TextInputLayout) login.findViewById(R.id.usernameTI)).getError());
        type(login, R.id.usernameEt, account);
        type(login, R.id.passwordEt, "wrong99");
        login.findViewById(R.id.loginBtn).performClick();
        Waits.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerSendsTheTypedAccountAsTheAccount() {
        String account = "hong" + System.nanoTime();
        ZhihuishanRegisterActivity register = Robolectric.setupActivity(ZhihuishanRegisterActivity.class);
        register(register, account);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("小红", AccountServer.user(account).realname);
    }

    @Test
    public void registeringFromTheWeChatSignInScreenEndsThatScreenWithOk() {
        WeChatLoginActivity login = Robolectric.setupActivity(WeChatLoginActivity.class);
        login.findViewById(R.id.registerTv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        ZhihuishanRegisterActivity register =
                Robolectric.buildActivity(ZhihuishanRegisterActivity.class, started.intent).setup().get();
        register(register, "lan" + System.nanoTime());
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(),
                shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void weChatSignInThroughTheStandInStoresAToken() {
        String openid = "wx-openid-" + System.nanoTime();
        WXAPIFactory.setAccount(openid);
        WeChatServer.putProfile(openid, "微信小明", 1, null);
        AccessTokenPreferencesDao.set(RuntimeEnvironment.getApplication(), null);
        WeChatLoginActivity login = Robolectric.setupActivity(WeChatLoginActivity.class);
        login.findViewById(R.id.wechatLoginBtn).performClick();
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        Waits.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("微信小明", AccountServer.userByToken(AccessTokenPreferencesDao.get(login)).nickname);
    }

    private static void register(ZhihuishanRegisterActivity register, String account) {
        type(register.findViewById(R.id.myUserName), R.id.editTextWithDelete, account);
        type(register.findViewById(R.id.myName), R.id.editTextWithDelete, "小红");
        type(register.findViewById(R.id.mailMTWL), R.id.editTextWithDelete, "hong@school.example");
        type(register.findViewById(R.id.myPassword), R.id.editTextWithDelete, "secret1");
        type(register.findViewById(R.id.myReconfirm), R.id.editTextWithDelete, "secret1");
        register.findViewById(R.id.btnRegister).performClick();
        Waits.until(register::isFinishing);
    }

    private static void type(Object parent, int id, String text) {
        TextView view = parent instanceof Activity ? (TextView) ((Activity) parent).findViewById(id)
                : (TextView) ((android.view.View) parent).findViewById(id);
        view.setText(text);
    }
}
