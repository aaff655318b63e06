/*
 * Runs the login and register screens against the local account server, which is started before
 * each test. The register test passes RegisterActivity's result back to the waiting LoginActivity
 * by hand. It then logs in again with the same credentials and checks the stored user id and token
 * against AccountServer. Other tests cover a server field error for a taken account, sign-in
 * through the Tencent SDK, and storing the device id once the phone-state permission result
 * reaches the activity.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.DeviceIdPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;

import com.caldania.kousuan.Waits;
import com.caldania.stubs.AccountServer;
import com.caldania.stubs.LocalServers;
import com.tencent.tauth.Tencent;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        LocalServers.startAll();
    }

    @Test
    public void registersThenLogsInWithTheSameAccountAndPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.accountRegisterImg.performClick();
        // The register screen is started for a result, so its intent is taken from the for-result
        // record and reused when the result is delivered back.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        // The nanoTime suffix keeps the account name from matching one the account server already
        // holds.
        String account = "pupil" + System.nanoTime();
        fill(register, account, "secret1");
        Waits.until(register::isFinishing);
        // Robolectric does not route results between activities by itself, so the register
        // screen's result code and intent are delivered to the login screen here.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Clearing the stored token makes sure the token read back below comes from this second
        // login.
        AccessTokenPreferencesDao.set(login, null);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        again.laccountEt.setText(account);
        again.lpasswordEt.setText("secret1");
        again.lloginBtn.performClick();
        Waits.until(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(AccountServer.user(account).id, UserIdPreferencesDao.get(again));
        assertEquals(account, AccountServer.userByToken(AccessTokenPreferencesDao.get(again)).account);
    }

    @Test
    public void registeringATakenAccountShowsTheServersFieldError() {
        String account = "taken" + System.nanoTime();
        // The account is put on the server first, so registering it again must fail with the
        // server's message and leave the register screen open.
        AccountServer.addUser(account, "secret1", "先来");
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fill(register, account, "secret1");
        Waits.until(() -> "账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void qqSignInThroughTheStandInStoresAToken() {
        // The third argument is the nickname the server is expected to record for this sign-in.
        Tencent.setAccount("qq-openid-" + System.nanoTime(), "qq-token", "小企鹅", "女", null);
        AccessTokenPreferencesDao.set(RuntimeEnvironment.getApplication(), null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.qqIv.performClick();
        Waits.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("小企鹅", AccountServer.userByToken(AccessTokenPreferencesDao.get(login)).nickname);
    }

    @Test
    public void handsThePermissionResultOnSoTheDeviceIdIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdPreferencesDao.set(app, null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Creating the login screen makes it request permissions; the request's own code and
        // permission list are handed back below with a granted result.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("860000000000001", DeviceIdPreferencesDao.get(app));
    }

    private static void fill(RegisterActivity register, String account, String password) {
        register.accountEt.setText(account);
        register.nicknameEt.setText("小明");
        register.emailEt.setText("pupil@school.example");
        register.passwordEt.setText(password);
        // The password and its repeat are the same, so the form is accepted.
        register.repasswordEt.setText(password);
        register.finishBtn.performClick();
    }
}
