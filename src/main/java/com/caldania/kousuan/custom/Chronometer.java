/*
 * A TextView that counts up in mm:ss using elapsedRealtime. start sets the base, stop records when
 * it stopped, and resume adds the stopped span to pausedTotal. Elapsed time is now minus base
 * minus pausedTotal. The tick runnable shows it and reposts itself while running.
 */
package com.caldania.kousuan.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Timer view of the keyboard paper: shows mm:ss since start(), leaving out the time spent
 * stopped. resume() and stop() do nothing before start().
 */
public class Chronometer extends TextView {
    /**
     * Tells never-started apart from stopped, so resume and getElapsedMillis can act on it.
     */
    private boolean started = false;
    private boolean running = false;
    private long base;
    private long stoppedAt;
    private long pausedTotal;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long ms = getElapsedMillis();
            // Minutes do not wrap: 3725000 ms shows 62:05.
            setText(String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60));
            if (running) {
                // Waits until the next whole second, so at 2300 ms it waits 700.
                postDelayed(this, 1000 - ms % 1000);
            }
        }
    };

    public Chronometer(Context context) {
        super(context);
    }

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        base = SystemClock.elapsedRealtime();
        pausedTotal = 0;
        started = true;
        running = true;
        // Drops any pending tick so that a restart does not leave two chains running.
        removeCallbacks(tick);
        tick.run();
    }

    public void stop() {
        if (running) {
            stoppedAt = SystemClock.elapsedRealtime();
            running = false;
            removeCallbacks(tick);
        }
    }

    public void resume() {
        if (started && !running) {
            pausedTotal += SystemClock.elapsedRealtime() - stoppedAt;
            running = true;
            tick.run();
        }
    }

    /**
     * Elapsed milliseconds since start(), without the stopped time; 0 before start().
     */
    public long getElapsedMillis() {
        if (!started) {
            return 0;
        }
        long now = running ? SystemClock.elapsedRealtime() : stoppedAt;
        return now - base - pausedTotal;
    }
}
