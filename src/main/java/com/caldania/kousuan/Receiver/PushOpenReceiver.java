package com.caldania.kousuan.Receiver;

import android.content.Context;

import com.caldania.kousuan.R;
import com.caldania.kousuan.activity.NotificationDetailActivity;
import com.caldania.push.BasePushOpenReciver;

/**
 * Opens the page of a tapped notification: its data is the page's URL.
 */
public class PushOpenReceiver extends BasePushOpenReciver {

    @Override
    protected void onReceive(Context context, String data, int type) {
        NotificationDetailActivity.startWithNewTask(context, context.getString(R.string.notification_detail_title), data);
    }
}
