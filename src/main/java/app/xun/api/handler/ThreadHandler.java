/*
 * Gives an Activity or Fragment one background looper thread, named after its class, which runs
 * posted work in order. onCreate must run before post or onDestroy, because both use the handler
 * that onCreate creates.
 */
package app.xun.api.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;

public class ThreadHandler {

    private Handler threadHandler;

    public void onCreate(Activity activity) {
        onCreate(activity.getClass().getSimpleName());
    }

    public void onCreate(Fragment fragment) {
        onCreate(fragment.getClass().getSimpleName());
    }

    private void onCreate(String handlerThreadName) {
        HandlerThread handlerThread = new HandlerThread(handlerThreadName);
        handlerThread.start();
        // The handler is bound to the new thread's looper, so every posted Runnable runs on that
        // thread and never on the caller's.
        threadHandler = new Handler(handlerThread.getLooper());
    }

    public void onDestroy() {
        // Queued work is dropped first, and then the looper quits so the thread ends. A task that
        // is already running still finishes.
        threadHandler.removeCallbacksAndMessages(null);
        threadHandler.getLooper().quit();
    }

    public final boolean post(Runnable r) {
        return threadHandler.post(r);
    }
}
