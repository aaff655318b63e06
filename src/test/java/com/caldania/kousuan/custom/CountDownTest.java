/*
 * Checks that the finish listener fires only once. The countdown runs for five seconds of looper
 * time, is paused and resumed after it has ended, and then runs for another five seconds.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTest {
    @Test
    public void aFinishedCountdownDoesNotFinishAgainAfterPauseAndResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array serves as a counter the lambda can change, since a captured local
        // int cannot be assigned.
        final int[] finished = new int[1];
        CountDown countDown = new CountDown(activity);
        countDown.setOnFinishListener(() -> finished[0]++);
        countDown.onCreate();
        // idleFor moves the looper clock on and runs every task due, so five seconds are assumed
        // to be enough for the countdown to reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        countDown.pauseCountdown();
        countDown.resumeCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Exactly one call: resuming a finished countdown must not fire the listener a second
        // time.
        assertEquals(1, finished[0]);
    }
}
