// Stand-in for the JPush SDK (cn.jpush.android.api): starting the push service. There is no push server here: a run
// plays the service's part by sending the cn.jpush.android.intent.* broadcasts to the app's PushReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "push service started for " + context.getPackageName());
        }
    }
}
