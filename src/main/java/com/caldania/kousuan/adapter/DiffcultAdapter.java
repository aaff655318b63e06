/*
 * Shows a list of Lesson items, one row per lesson with its label, and reports row taps to the
 * adapter's item-click listener. The base adapter inflates the row layout and builds a holder from
 * it, and onBindViewHolder fills the text and attaches the click handler.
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

public class DiffcultAdapter extends SimpleRecyclerViewAdapter<Lesson, DiffcultAdapter.DifficultHolder> {

    @Override
    protected DifficultHolder onCreateViewHolder(View itemView) {
        return new DifficultHolder(itemView);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.difficult_item;
    }

    @Override
    public void onBindViewHolder(DifficultHolder holder, final int position) {
        Lesson level = getItem(position);
        holder.difficultTv.setText(level.getLabel());
        // Each bind replaces the row's listener. The position captured is the one bound now, and
        // the listener null check runs at click time, so a listener set after binding still gets
        // clicks.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListenner != null){
                    onItemClickListenner.onItemClicked(v,position);
                }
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
