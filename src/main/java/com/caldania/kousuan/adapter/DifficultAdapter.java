/*
 * Shows Lesson items as rows that display each lesson's label and pass row clicks to the base
 * adapter's shared item listener. Each row's holder binds its views with ButterKnife on creation
 * and keeps the whole row view for the click handler.
 */
package com.caldania.kousuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.xun.widget.RecyclerView.SimpleRecyclerViewAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.model.Lesson;

public class DifficultAdapter extends SimpleRecyclerViewAdapter<Lesson, DifficultAdapter.DifficultHolder> {

    public DifficultAdapter() {

    }

    @Override
    protected DifficultHolder onCreateViewHolder(View view) {
        return new DifficultHolder(view);
    }

    @Override
    protected int getItemLayoutRes() {
        // The row layout must contain difficultTv and difficultItem, because the holder's
        // injection requires both.
        return R.layout.difficult_item;
    }

    @Override
    public void onBindViewHolder(DifficultHolder holder, final int position) {
        Lesson lesson = getItem(position);
        holder.difficultTv.setText(lesson.getLabel());
        // The listener captures the position from this bind, and the null check runs at click
        // time, so a listener set later still receives taps.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListenner != null)
                    onItemClickListenner.onItemClicked(v, position);
            }
        });
    }

    public static class DifficultHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.difficultTv)
        TextView difficultTv;
        @InjectView(R.id.difficultItem)
        RelativeLayout difficultItem;

        View view;

        public DifficultHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.inject(this, itemView);
        }
    }
}
