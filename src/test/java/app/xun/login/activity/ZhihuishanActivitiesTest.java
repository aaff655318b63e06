/*
 * Drives the login, registration and WeChat sign-in screens through their views against the local
 * account and WeChat servers. It checks the field errors, toasts and activity results that each
 * path ends with. Accounts get a System.nanoTime() suffix, so no two tests add the same name. The
 * WeChat side is set up with a factory account before the click, and WXEntryActivity is then built
 * from the intent the click started; signInWithWeChat bundles that sequence. The type and register
 * helpers fill fields by id, and register does it through nested views.
 */
package app.xun.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import app.xun.login.R;
import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.share.BaseWXEntryActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhihuishanActivitiesTest {
    /** LocalBroadcastManager keeps, in a static, receivers of earlier tests' screens: each test gets its own. */
    @Before
    public void setUp() {
        LocalServers.startAll();
        // With the static cleared, the next LocalBroadcastManager.getInstance call builds a fresh
        // manager with no receivers.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void anEmptyNameIsRefusedAndAWrongPasswordShowsTheServersMessage() {
        String account = "ming" + System.nanoTime();
        AccountServer.addUser(account, "secret1", "小明");
        ZhihuishanLoginActivity login = Robolectric.setupActivity(ZhihuishanLoginActivity.class);
        // With both fields empty, the click fails locally and the error lands on the username
        // TextInputLayout.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("用户名不能为空", ((TextInputLayout) login.findViewById(R.id.usernameTI)).getError());
        type(login, R.id.usernameEt, account);
        type(login, R.id.passwordEt, "wrong99");
        login.findViewById(R.id.loginBtn).performClick();
        // The wrong password does reach the server, whose refusal text comes back as a toast, and
        // the screen stays open.
        Waits.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRandomTheServerRefusesEndsTheProgressWithAFailure() {
        // The next answer on /user-login.json carries status fail. The login must end with the
        // failure toast and with the progress dialog no longer showing.
        AccountServer.answerNext("/user-login.json", "status", "fail");
        ZhihuishanLoginActivity login = Robolectric.setupActivity(ZhihuishanLoginActivity.class);
        type(login, R.id.usernameEt, "ming");
        type(login, R.id.passwordEt, "secret1");
        login.findViewById(R.id.loginBtn).performClick();
        Waits.until(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerSendsTheTypedAccountAsTheAccount() {
        String account = "hong" + System.nanoTime();
        ZhihuishanRegisterActivity register = Robolectric.setupActivity(ZhihuishanRegisterActivity.class);
        register(register, account);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The server stores the typed real name under the typed account.
        assertEquals("小红", AccountServer.user(account).realname);
    }

    @Test
    public void registeringFromTheWeChatSignInScreenEndsThatScreenWithOk() {
        WeChatLoginActivity login = Robolectric.setupActivity(WeChatLoginActivity.class);
        login.findViewById(R.id.registerTv).performClick();
        // The register screen is started for a result. Building it from that intent and handing
        // its result back through receiveResult reproduces the system's round trip.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        ZhihuishanRegisterActivity register =
                Robolectric.buildActivity(ZhihuishanRegisterActivity.class, started.intent).setup().get();
        register(register, "lan" + System.nanoTime());
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(),
                shadowOf(register).getResultIntent());
        // A finished registration also ends the sign-in screen, which passes RESULT_OK on.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void weChatSignInThroughTheStandInStoresAToken() {
        String openid = "wx-openid-" + System.nanoTime();
        // setAccount fixes the openid that WeChat reports for this sign-in, and putProfile gives
        // that openid a nickname on the local WeChat server.
        WXAPIFactory.setAccount(openid);
        WeChatServer.putProfile(openid, "微信小明", 1, null);
        // Clears any stored token, so the assertion below can only read a token written by this
        // sign-in.
        AccessTokenPreferencesDao.set(RuntimeEnvironment.getApplication(), null);
        WeChatLoginActivity login = Robolectric.setupActivity(WeChatLoginActivity.class);
        login.findViewById(R.id.wechatLoginBtn).performClick();
        // The click started an activity. Building WXEntryActivity from that intent delivers the
        // authorization to the waiting sign-in screen.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        Waits.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The token stored on the device resolves, on the account server, to a user carrying the
        // WeChat nickname.
        assertEquals("微信小明", AccountServer.userByToken(AccessTokenPreferencesDao.get(login)).nickname);
    }

    @Test
    public void aWeChatSignInTheAccountServerRefusesShowsItsMessage() {
        // The OAuth callback answers with code 1 and a message. The screen shows that message and
        // ends with RESULT_CANCELED.
        AccountServer.answerNext("/api-oauthCallback.html", "code", "1", "message", "账号已停用");
        WeChatLoginActivity login = signInWithWeChat();
        assertEquals("账号已停用", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void aWeChatSignInWhileTheAccountServerIsUnreachableShowsTheNetworkError() {
        // Nothing listens on port 1 of the loopback address, so the account API call fails to
        // connect. The finally block runs startAll again whether or not the assertion passed.
        System.setProperty("xun.login.api.root", "http://127.0.0.1:1");
        try {
            signInWithWeChat();
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            LocalServers.startAll();
        }
    }

    @Test
    public void aWeChatCodeTheTokenEndpointRefusesShowsAFailure() {
        WeChatLoginActivity login = Robolectric.setupActivity(WeChatLoginActivity.class);
        // Sends the broadcast straight to this screen, without going through WXEntryActivity. It
        // carries the package name as its category and a code that the token endpoint refuses.
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent(BaseWXEntryActivity.ACTION_ON_RESP)
                .addCategory(login.getPackageName()).putExtra(BaseWXEntryActivity.EXTRA_ON_AUTH_RESP, "used-code"));
        Waits.until(login::isFinishing);
        assertEquals("微信授权失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    private static WeChatLoginActivity signInWithWeChat() {
        // A fresh openid each time, with no profile put on the WeChat server for it.
        WXAPIFactory.setAccount("wx-openid-" + System.nanoTime());
        WeChatLoginActivity login = Robolectric.setupActivity(WeChatLoginActivity.class);
        login.findViewById(R.id.wechatLoginBtn).performClick();
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        Waits.until(login::isFinishing);
        return login;
    }

    private static void register(ZhihuishanRegisterActivity register, String account) {
        // Each register field is a compound view, and the text goes into the editTextWithDelete
        // inside it.
        type(register.findViewById(R.id.myUserName), R.id.editTextWithDelete, account);
        type(register.findViewById(R.id.myName), R.id.editTextWithDelete, "小红");
        type(register.findViewById(R.id.mailMTWL), R.id.editTextWithDelete, "hong@school.example");
        type(register.findViewById(R.id.myPassword), R.id.editTextWithDelete, "secret1");
        type(register.findViewById(R.id.myReconfirm), R.id.editTextWithDelete, "secret1");
        register.findViewById(R.id.btnRegister).performClick();
        Waits.until(register::isFinishing);
    }

    /**
     * Takes either an Activity or a View as parent. Both have findViewById, but they share no type
     * that declares it.
     */
    private static void type(Object parent, int id, String text) {
        TextView view = parent instanceof Activity ? (TextView) ((Activity) parent).findViewById(id)
                : (TextView) ((android.view.View) parent).findViewById(id);
        view.setText(text);
    }
}
