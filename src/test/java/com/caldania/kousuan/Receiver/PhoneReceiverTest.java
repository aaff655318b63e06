/*
 * Checks that a ringing-phone broadcast pauses a running arithmetic session. It starts
 * KouSuanService with one question and confirms the session is not paused, then sends the
 * phone-state broadcast, runs the main looper and confirms the pause. ServiceHost.deliver() is
 * called after each step that changes the service, before its state is checked.
 */
package com.caldania.kousuan.Receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.caldania.kousuan.model.Question;
import com.caldania.kousuan.service.KouSuanService;
import com.caldania.kousuan.service.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    @Test
    public void anIncomingCallPausesTheSession() {
        // Any data source the service plays gets a 100 ms length and no preparation delay from the
        // shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        Question q = new Question();
        q.setId("1");
        q.setQues("3+4=?");
        q.setAnswer("7");
        q.setApy("qi");
        ArrayList<Question> questions = new ArrayList<>();
        questions.add(q);
        ServiceHost host = new ServiceHost();
        KouSuanService.init(app, questions, "1", "1", "000001", "1");
        KouSuanService.start(app);
        host.deliver();
        assertFalse(KouSuanService.isPause());

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // Broadcasts reach their receivers through the main looper, so it must run idle before the
        // pause can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        host.deliver();
        assertTrue(KouSuanService.isPause());
    }
}
