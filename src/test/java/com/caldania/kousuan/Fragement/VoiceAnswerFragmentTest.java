/*
 * Runs voice papers end to end. The local app server makes the paper, LoadActivity opens it, and
 * the question clips play through ShadowMediaPlayer. The microphone reads a loud synthetic wave
 * from ShadowAudioRecord, and speech recognition returns the texts preset with
 * EventManagerFactory.setTexts, one per question. Waits go through ServiceHost.until rather than
 * Waits.until. The tests cover a graded submission, a failed submission resent with the start
 * button, and both choices in the noise warning; the noise check is on only for those last two.
 */
package com.caldania.kousuan.Fragement;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.activity.LoadActivity;
import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.preferences.DetectionNoiseDao;
import com.caldania.kousuan.preferences.ModePreferencesDao;
import com.caldania.kousuan.resp.GeneratePaperResp;
import com.caldania.kousuan.service.KouSuanService;
import com.caldania.kousuan.service.ServiceHost;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceAnswerFragmentTest {
    private final ServiceHost host = new ServiceHost();
    private Application app;

    @Before
    public void setUp() {
        // LocalBroadcastManager keeps, in a static, the receivers of earlier tests' screens: each test gets its own.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        LocalServers.startAll();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        // The host's part: the clips play 100 ms; the microphone hears a loud square wave in real time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
                // Fills whole 16-bit samples, low byte first, which is the order ExtAudioRecorder
                // reads them in. The high byte switches between a value with the sign bit clear
                // and one with it set, so consecutive samples alternate in sign.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    b[i] = 0x20;
                    b[i + 1] = (byte) (i % 4 == 0 ? 0x4e : 0xb1); // +-20000
                }
                // At 16 kHz, 16 bits and mono, 32 bytes make one ms, so each read takes as long as
                // the sound it returns. ExtAudioRecorder's buffer is at least 16000 × 120 / 1000 ×
                // 2 = 3840 bytes, so each read sleeps at least 120 ms.
                sleep(size / 32);
                return size;
            }

            @Override
            public int readInShortArray(short[] s, int offset, int size, boolean blocking) {
                // Short-array reads return the same alternating values without sleeping.
                for (int i = offset; i < offset + size; i++) s[i] = (short) (i % 2 == 0 ? 20000 : -20000);
                return size;
            }
        });
        ModePreferencesDao.setMode(app, true);
    }

    @After
    public void tearDown() {
        // The source is static, so removing it keeps the wave from reaching later test classes.
        ShadowAudioRecord.clearSource();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of returning early.
            throw new AssertionError(e);
        }
    }

    /** A 3-question voice paper of lesson 1/1 made on the server, opened the way the program opens it. */
    private Activity openVoicePaper(boolean noiseCheck) {
        // With the check on, the loud source leads to the noise warning. With it off, as in the
        // first two tests, listening starts directly.
        DetectionNoiseDao.setDetectionNoise(app, noiseCheck);
        final String[] code = new String[1];
        SimpleApi.get(app).generatePaper("", "0", "1", "1", "3", new Callback<GeneratePaperResp>() {
            @Override
            public void success(GeneratePaperResp resp, Response response) {
                code[0] = resp.getDatas().getCode();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure rethrows the RetrofitError rather than setting a code.
                throw error;
            }
        });
        Waits.until(() -> code[0] != null);
        Intent intent = new Intent(app, LoadActivity.class).putExtra("RESULT_CODE", code[0])
                .putExtra("RESULT_TYPE", "1").putExtra("RESULT_IDX", "1"); // as LoadActivity.start puts them
        return Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
    }

    /** Waits for the noise warning and taps its button with the given label. */
    private void tapInNoiseDialog(final String label) {
        // Polls until the latest dialog holds a view with exactly that text.
        host.until(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, returning
     * null if there is none. Buttons are TextViews, so their labels are found too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSpokenPaperIsGradedSubmittedAndItsResultOpens() {
        Activity activity = openVoicePaper(false);
        AppServer.Paper paper = AppServer.lastPaper();
        // One recognized text per question, in order: the first question's right answer, then
        // "200", then "跳过". The assertions below expect these to be graded right, wrong and with
        // no verdict.
        EventManagerFactory.setTexts(paper.questions.get(0).answer, "200", "跳过");
        for (AppServer.Question q : paper.questions) {
            listen(activity, q);
            // Tapping the microphone button while it listens ends that answer.
            activity.findViewById(R.id.microPhoneStat).performClick();
        }
        // The bill must be for this paper, not one left over from an earlier test.
        host.until(() -> AppServer.lastBill() != null && paper.paperid.equals(AppServer.lastBill().paperid));
        List<String> verdicts = new ArrayList<>();
        for (AppServer.Answer a : AppServer.lastBill().answers) verdicts.add(a.isright);
        assertEquals(Arrays.asList("1", "0", null), verdicts);
        // The wrong spoken answer is stored with a trailing underscore.
        assertEquals("200_", AppServer.lastBill().answers.get(1).answer);

        host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(PaperResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is started with the bill id the server issued.
        assertEquals(AppServer.lastBill().billid, result.getStringExtra("BILL_ID"));
        assertTrue(activity.isFinishing());
    }

    /** Waits until the question is read out and the microphone panel listens until "说完了". */
    private void listen(Activity activity, AppServer.Question q) {
        // All three must hold before the tap: the question text matches, the microphone panel is
        // shown and its button is enabled. A tap made before listening starts would be lost.
        host.until(() -> {
            TextView question = activity.findViewById(R.id.arithmeticQuestionTv);
            return question != null && q.ques.equals(question.getText().toString())
                    && activity.findViewById(R.id.microPhoneLl).isShown()
                    && activity.findViewById(R.id.microPhoneStat).isEnabled();
        });
    }

    @Test
    public void aFailedSubmissionIsReportedAndTheStartButtonSendsItAgain() {
        Activity activity = openVoicePaper(false);
        AppServer.Paper paper = AppServer.lastPaper();
        EventManagerFactory.setTexts("1", "2", "3");
        for (AppServer.Question q : paper.questions) {
            listen(activity, q);
            // Switched just before the last tap, so the calls made before it reach the working
            // server and the submission after it fails to connect.
            if (q == paper.questions.get(2)) System.setProperty("kousuan.api.root", "http://127.0.0.1:1"); // nothing listens
            activity.findViewById(R.id.microPhoneStat).performClick();
        }
        String failed = app.getString(R.string.net_connect_failed);
        // Waits for a showing dialog that carries the app's network failure text.
        host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed) != null);
        // Back on working servers, the start button resends the paper, and the bill then holds all
        // three answers.
        LocalServers.startAll();
        activity.findViewById(R.id.arithmeticStartBt).performClick();
        host.until(() -> AppServer.lastBill() != null && paper.paperid.equals(AppServer.lastBill().paperid));
        assertEquals(3, AppServer.lastBill().answers.size());
        host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PaperResultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoudRoomSwitchesToAKeyboardPaperOfTheSameLesson() {
        Activity activity = openVoicePaper(true);
        tapInNoiseDialog("键盘模式");

        host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent keyboard = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), keyboard.getComponent().getClassName());
        // The new paper is looked up on the server by the code in the keyboard LoadActivity's
        // intent. Its type and idx match the "1" and "1" the voice paper was opened with.
        AppServer.Paper paper = AppServer.paper(keyboard.getStringExtra("RESULT_CODE"));
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(paper.answertype, paper.type, paper.idx));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goingOnInALoudRoomStartsThePaperOnce() {
        Activity activity = openVoicePaper(true);
        tapInNoiseDialog("任意继续");
        // Going on must lead to the first question with the microphone listening.
        listen(activity, AppServer.lastPaper().questions.get(0));
        KouSuanService.stopService(app); // ends the recording, which the next test's screen would hear
        host.deliver();
    }
}
