/*
 * Checks the person detail screens against the local account server. A user who logged in through
 * the login screen sees their nickname, edits the mobile number on the modify screen, and the new
 * number shows both on the detail screen and on the server. A refused update shows a failure toast
 * and keeps the modify screen open.
 */
package app.xun.login.userdetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.xun.login.R;
import app.xun.login.activity.ZhihuishanLoginActivity;

import com.caldania.kousuan.Waits;
import com.caldania.stubs.AccountServer;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {
    @Test
    public void showsTheUserAndTheChangedMobileComesBack() {
        LocalServers.startAll();
        String account = "fang" + System.nanoTime();
        AccountServer.addUser(account, "secret1", "小芳");
        Activity login = Robolectric.setupActivity(ZhihuishanLoginActivity.class);
        ((EditText) login.findViewById(R.id.usernameEt)).setText(account);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // The login must finish before the detail screen opens, so that the token it stored is
        // there when the user is loaded.
        Waits.until(login::isFinishing);

        PersonDetailActivity detail = Robolectric.setupActivity(PersonDetailActivity.class);
        TextView nickname = (TextView) detail.findViewById(R.id.personDetailNickNameTv);
        // The nickname is filled in only after the server answers, so this polls for it.
        Waits.until(() -> "小芳".contentEquals(nickname.getText()));
        detail.findViewById(R.id.personDetailPhotoRl).performClick();
        // The tap starts the modify screen for a result, and its intent is used both to build that
        // screen and to route the result back.
        Intent toModify = shadowOf(detail).getNextStartedActivityForResult().intent;
        PersonDetailModifyActivity modify = Robolectric.buildActivity(PersonDetailModifyActivity.class, toModify).setup().get();
        ((EditText) modify.findViewById(R.id.personDetailModifyEt)).setText("13800138000");
        shadowOf(modify).clickMenuItem(R.id.menuModifySubmit);
        Waits.until(modify::isFinishing);
        // Hands the modify screen's result back to the detail screen, which then shows the new
        // number.
        shadowOf(detail).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("13800138000", ((TextView) detail.findViewById(R.id.personDetailMobileTv)).getText().toString());
        assertEquals("13800138000", AccountServer.user(account).mobile);
    }

    @Test
    public void aMobileTheServerRefusesShowsAFailureAndKeepsTheScreen() {
        LocalServers.startAll();
        // The next answer from /api/updateuser carries result false. No login is done in this
        // test, so the refusal comes only from this forced answer.
        AccountServer.answerNext("/api/updateuser", "result", false);
        PersonDetailModifyActivity modify = Robolectric.setupActivity(PersonDetailModifyActivity.class);
        ((EditText) modify.findViewById(R.id.personDetailModifyEt)).setText("13800138000");
        shadowOf(modify).clickMenuItem(R.id.menuModifySubmit);
        Waits.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }
}
