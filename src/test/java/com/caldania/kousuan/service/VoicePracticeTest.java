/*
 * Unit checks of the pieces voice practice is built from. They cover splitting question text into
 * spoken parts, the offline player's error on blank input and its state after stop, pinyin
 * conversion of a decimal, the WAV recorder's recovery after a failed start, and KouSuanService
 * ending its work thread when destroyed.
 */
package com.caldania.kousuan.service;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.caldania.kousuan.util.ToPinYin;
import com.caldania.tts.OffinePlayerManager;
import com.caldania.tts.SplitQuestionHelper;
import com.caldania.tts.api.OffineListener;
import com.li.voicerecoder.WavRecode;
import com.li.voicerecoder.WavRecodeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts of voice practice: the question's clips, the recorder, the recognised text and the service. */
@RunWith(RobolectricTestRunner.class)
public class VoicePracticeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aQuestionEndingInAnOperatorIsSplitBeforeIt() {
        // The trailing "=" becomes a separate item after the number, giving four parts for
        // "12+3=".
        assertEquals(Arrays.asList("12", "+", "3", "="), new SplitQuestionHelper().split("12+3="));
    }

    @Test
    public void anEmptyQuestionIsReportedAndAStoppedPlayerIsNotPlaying() {
        final List<String> errors = new ArrayList<>();
        OffinePlayerManager player = new OffinePlayerManager(app);
        player.setOnOffineListener(new OffineListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorInfo) {
                errors.add(errorInfo);
            }
        });
        // A single space counts as an empty question. The error has already been reported when
        // play returns, since it is counted right after.
        player.play(" ");
        assertEquals(1, errors.size());
        player.stop();
        // stop() leaves the player not playing even though nothing was played.
        assertFalse(player.isPlaying());
    }

    @Test
    public void aDecimalKeepsItsLastDigit() {
        // "1.5" comes back unchanged, with its last digit 5 kept.
        assertEquals("1.5", ToPinYin.changToPinYin("1.5"));
    }

    @Test
    public void aRecordingThatFailedToPrepareCanBeStartedAgain() {
        // The record permission is granted so that the first start can fail only because the
        // folder is missing.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File folder = new File(app.getCacheDir(), "answers");
        WavRecode recode = WavRecode.getInstance(new File(folder, "1.wav").getPath(), new Handler(Looper.getMainLooper()));
        final List<String> events = new ArrayList<>();
        recode.setWavRecodeListener(new WavRecodeListener() {
            @Override
            public void onAnsweringReturnTimes(int times) {
            }

            @Override
            public void onRecodeStarted() {
                events.add("started");
            }

            @Override
            public void onRecodeEnded() {
            }

            @Override
            public void onRecodeCanceled() {
            }

            @Override
            public void onRecodeErrored(int code) {
                events.add("error " + code);
            }
        });
        recode.recodeStart(); // the folder is missing, so the file cannot be opened
        // mkdirs returning true proves the folder really was absent during the first start.
        assertTrue(folder.mkdirs());
        recode.recodeStart();
        // Cancelling ends the second recording. onRecodeCanceled records nothing, so it adds no
        // event.
        recode.recodeCanceled();
        // Error code 5 comes from the failed start, then "started" from the retry, in that order.
        assertEquals(Arrays.asList("error 5", "started"), events);
    }

    @Test
    public void aDestroyedServiceEndsItsBackgroundThread() throws InterruptedException {
        ServiceController<KouSuanService> service = Robolectric.buildService(KouSuanService.class).create();
        // The thread is taken before destroy, while the work handler's looper still exists.
        Thread background = service.get().workHandler.getLooper().getThread();
        service.destroy();
        // The wait is capped at five seconds, so a thread that never ends fails the assertion
        // instead of hanging the run.
        background.join(5000);
        assertFalse(background.isAlive());
    }
}
