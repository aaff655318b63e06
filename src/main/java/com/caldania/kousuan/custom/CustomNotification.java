/*
 * Builds and posts a single app notification through one shared NotificationCompat builder.
 * setNotificationAttr fills in the text, defaults, time and icon; then showNotification wraps the
 * given intent in a PendingIntent and posts it. Because the id 100 is fixed, each show replaces
 * the previous notification, and cancelNotification removes it.
 */
package com.caldania.kousuan.custom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.caldania.kousuan.R;

public class CustomNotification {

    Context context;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;
    Notification notification;

    public CustomNotification(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) (context.getSystemService(context.NOTIFICATION_SERVICE));
        mBuilder = new NotificationCompat.Builder(context);
    }

    /**
     * @param contentTitle 标题.
     * @param contentText  内容.
     * @param tickerText   顶部滚动提示.
     */
    public void setNotificationAttr(String contentTitle, String contentText, String tickerText) {
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(contentText);
        mBuilder.setTicker(tickerText);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT).setSmallIcon(R.mipmap.ic_launcher);
    }

    /**
     * @param flag     PendingIntent flags.
     * @param intent   The Intent  to start.
     */
    private PendingIntent getDefaultIntent(int flag, Intent intent) {
        // Uses the same request code 100 every time, so with FLAG_UPDATE_CURRENT an existing
        // PendingIntent is reused with the new intent's extras. It also sets the content intent on
        // the builder as a side effect.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, flag);
        mBuilder.setContentIntent(pendingIntent);
        return pendingIntent;
    }

    /**
     * Show Notification
     *
     * @param intent the intent is your want it start.
     */
    public void showNotification(Intent intent) {
        mBuilder.setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT, intent));
        notification = mBuilder.build();
        // The assignment replaces any flags the builder set and leaves auto-cancel, so tapping the
        // notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(100, notification);
    }

    /**
     * Cancel Notification
     */
    public void cancelNotification() {

        if (mNotificationManager != null) {
            mNotificationManager.cancel(100);
        }
    }

}
