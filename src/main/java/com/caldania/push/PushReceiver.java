/*
 * Handles the push SDK's broadcasts by action. For a received notification, it parses the extras
 * JSON for type and data, stores the notification through PushNotificationDao, and announces it to
 * NotificationListFragment by a local broadcast. For an opened notification, it marks the
 * notification read and resends its type and data as an app-only broadcast that
 * BasePushOpenReciver subclasses handle. Registration, custom message, rich push and connection
 * events are only logged.
 */
package com.caldania.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.json.JSONObject;

/**
 * 推送功能
 *
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {// 接收Registration Id消息
            // The registration id is only logged here, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[PushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {// 接收到自定义消息
            Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {// 接收到推送下来的通知
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知");
            String pushId = bundle.getString("cn.jpush.android.PUSH_ID");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // Any failure below drops the notification: nothing is saved and no refresh is sent.
            // Failures include missing or malformed extra JSON, a missing type or data key, or a
            // type that is not an integer.
            try {
                JSONObject extraJo = new JSONObject(extra);
                // getString also accepts a numeric JSON value, so {"type":2,"data":"x"} and
                // {"type":"2","data":"x"} both yield type 2 after parseInt.
                String type = extraJo.getString("type");
                String data = extraJo.getString("data");

                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");
                NotifyInfo info = new NotifyInfo(title, content, pushId, notifactionId, msgId, Integer.parseInt(type), data);
                PushNotificationDao.save(context,info);
                Log.d("JPush", "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Sent only after the save, so the fragment's requery sees the new row; through
                // LocalBroadcastManager it reaches only receivers registered in this process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(NotificationListFragment.ACTION));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {// 用户点击打开了通知
            Log.d("JPush", "[PushReceiver] 用户点击打开了通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            // Runs before the extra JSON is parsed, so the row is marked read even when the parse
            // below fails and no opened broadcast goes out.
            PushNotificationDao.read(context,notifactionId);
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject extraJo = new JSONObject(extra);
                String type = extraJo.getString("type");
                String data = extraJo.getString("data");
                Intent openedIntent = new Intent("com.caldania.push.PushReceiver.action_notification_opened");
                // Adds the package name as a category, so a receiver's filter must list that
                // category to match.
                openedIntent.addCategory(context.getPackageName());
                // Only this app's receivers get the notification's data.
                openedIntent.setPackage(context.getPackageName());
                openedIntent.putExtra("extra_data", data);
                openedIntent.putExtra("extra_type", Integer.parseInt(type));
                // Broadcast picked up by this app's BasePushOpenReciver subclasses as extra_data
                // and extra_type.
                context.sendBroadcast(openedIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {// 用户收到到RICH PUSH CALLBACK
            Log.d("JPush", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {// 连接状态改变
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a readable dump for the log. The notification id is read as an int and the connection
     * flag as a boolean, since getString returns null for values of another type.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
