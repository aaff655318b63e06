/*
 * Shows the saved push notifications newest first and keeps the list current. It requeries the
 * database on each resume and, while resumed, whenever PushReceiver sends the local ACTION
 * broadcast after saving a new one. Clicking a row marks it read in memory and in the database,
 * then forwards the item to an optional outside listener.
 */
package com.caldania.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.xun.widget.RecyclerView.ListItemDecoration;
import app.xun.widget.RecyclerView.OnSimpleItemClickListenner;

public class NotificationListFragment extends Fragment {

    /**
     * Shared with PushReceiver, which sends this action; its value is just the inner receiver's
     * class name.
     */
    public static final String ACTION = MyNotificationReciver.class.getName();
    private RecyclerView recyclerView;
    private NotificationListAdapter adapter;
    private OnSimpleItemClickListenner<NotifyInfo> onSimpleItemClickListenner;
    private MyNotificationReciver reciver;
    private IntentFilter intentFilter = new IntentFilter(ACTION);

    public static NotificationListFragment newInstance() {
        return new NotificationListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_notification_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new NotificationListAdapter();
        adapter.setOnSimpleItemClickListenner(new OnSimpleItemClickListenner<NotifyInfo>() {
            @Override
            public void onItemClicked(NotifyInfo notifyInfo) {
                // The in-memory flag plus notifyDataSetChanged hide the unread marker at once; the
                // database write makes it stick on the next query.
                notifyInfo.setIsRead(true);
                adapter.notifyDataSetChanged();
                // Marks every stored row with this notificationId, not just this item's own row
                // id.
                PushNotificationDao.read(getActivity(), notifyInfo.getNotificationId());
                if (onSimpleItemClickListenner != null)
                    onSimpleItemClickListenner.onItemClicked(notifyInfo);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListItemDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        // Created here because onResume registers it, and onResume runs after onCreateView.
        reciver = new MyNotificationReciver();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here catches notifications saved while paused, when the receiver was
        // unregistered.
        adapter.setList(PushNotificationDao.query(getActivity()));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reciver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is registered at most once at
        // a time.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reciver);
    }

    public void setOnSimpleItemClickListenner(OnSimpleItemClickListenner<NotifyInfo> onSimpleItemClickListenner) {
        this.onSimpleItemClickListenner = onSimpleItemClickListenner;
    }

    public class MyNotificationReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(ACTION)) {
                adapter.setList(PushNotificationDao.query(context));
            }
        }
    }
}
