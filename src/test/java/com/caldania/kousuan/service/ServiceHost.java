package com.caldania.kousuan.service;

import android.content.Intent;
import android.os.Looper;

import com.caldania.kousuan.Waits;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for KouSuanService: Robolectric only records startService intents, so this hands
 * them to the service (created on the first one, anew for one sent after it stopped itself), runs the main
 * looper and moves its clock on (timers, delayed posts, the media player's clips).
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
            service.withIntent(intent).startCommand(0, 0);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                // as on a device, stopSelf() drops the starts still pending for the stopped service
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
            }
        }
    }

    /** Delivers, runs the main looper and moves its clock 50 ms a round, until the condition holds. */
    public void until(Waits.Condition condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            deliver();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
