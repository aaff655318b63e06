/*
 * Binds each stored NotifyInfo to a notification row showing its title, content, creation time and
 * an unread marker.
 */
package com.caldania.push;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.xun.widget.RecyclerView.SimpleRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationListAdapter extends SimpleRecyclerViewAdapter<NotifyInfo, NotificationListAdapter.ViewHolder> {

    /**
     * Formats createDate, which is milliseconds since the epoch, in the device's default time zone
     * and locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_notification;
    }

    @Override
    protected ViewHolder onCreateViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(NotificationListAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.titleTv.setText(getItem(position).getTitle());
        holder.contentTv.setText(getItem(position).getContent());
        String date = sdf.format(new Date(getItem(position).getCreateDate()));
        holder.dateTv.setText(date);
        // INVISIBLE rather than GONE hides the unread marker for read items while keeping its
        // space, so the row layout stays the same either way.
        int visibility = getItem(position).isRead() ? View.INVISIBLE : View.VISIBLE;
        holder.readTv.setVisibility(visibility);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        TextView contentTv;
        TextView dateTv;
        TextView readTv;


        /**
         * Looks up the four views once per row, so binding does not search the layout each time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            readTv = (TextView) itemView.findViewById(R.id.readTv);
        }

    }
}
