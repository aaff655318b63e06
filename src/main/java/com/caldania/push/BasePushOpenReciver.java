/*
 * Listens for the notification-opened broadcast that PushReceiver sends, unpacks its data string
 * and type, and hands them to the subclass's onReceive overload.
 */
package com.caldania.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BasePushOpenReciver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.caldania.push.PushReceiver.action_notification_opened".equals(intent.getAction())) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String data = bundle.getString("extra_data");
                // A missing type reads as 0; a null bundle skips the callback entirely.
                int type = bundle.getInt("extra_type", 0);
                onReceive(context, data, type);
            }
        }
    }

    protected abstract void onReceive(final Context context, String data, int type);
}
