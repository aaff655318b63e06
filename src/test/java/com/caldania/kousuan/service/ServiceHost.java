package com.caldania.kousuan.service;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.caldania.kousuan.Waits;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for KouSuanService: Robolectric only records startService intents, so this hands
 * them to the service (created on the first one, anew for one sent after it stopped itself), runs the main
 * looper a task at a time and moves its clock on (timers, delayed posts, the media player's clips).
 */
public final class ServiceHost {
    private ServiceController<KouSuanService> service;

    public KouSuanService service() {
        return service == null ? null : service.get();
    }

    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(KouSuanService.class.getName())) continue;
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService(KouSuanService.class).create();
            }
            service.get().onStartCommand(intent, 0, 0); // not the controller's startCommand: that idles the main looper
            if (shadowOf(service.get()).isStoppedBySelf()) {
                // as on a device, stopSelf() drops the starts still pending for the stopped service
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
            }
        }
    }

    /**
     * Delivers and runs the main looper one task at a time, checking the condition after each, until it holds:
     * threads that run in real time (recorder, HTTP) keep posting, so an idle() could run a whole recording between
     * two checks. With no task due it waits 10 ms for those threads, then moves the clock to the next timer (at
     * most 50 ms on).
     */
    public void until(Waits.Condition condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            deliver();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            if (!main.isIdle()) {
                main.runOneTask();
                continue;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long next = main.getNextScheduledTaskTime().toMillis();
            if (next != 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(50, next - SystemClock.uptimeMillis())));
            }
        }
    }
}
