/*
 * Shows WrongTopic entries as rows with the question, answer and time strings taken from each
 * entry's entity, and passes row clicks to the base adapter's item listener. WrongTopicActivity
 * feeds it the fixed list from its getList and turns those clicks into a toast.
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
import com.caldania.kousuan.model.WrongTopic;

public class WrongTopicAdapter extends SimpleRecyclerViewAdapter<WrongTopic, WrongTopicAdapter.WrongTopicHolder> {

    public WrongTopicAdapter() {

    }

    @Override
    protected WrongTopicHolder onCreateViewHolder(View view) {
        return new WrongTopicHolder(view);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.wrong_topic_item;
    }

    @Override
    public void onBindViewHolder(WrongTopicHolder holder, final int position) {
        WrongTopic wrongTopic = getItem(position);
        // Every item must carry a non-null entity, since all three texts read from it.
        holder.wrongQuestionTv.setText(wrongTopic.getEntity().getQues());
        holder.wrongAnswerTv.setText(wrongTopic.getEntity().getAnswer());
        holder.wrongQuestionTime.setText(wrongTopic.getEntity().getTime());
        // The captured position is the one at bind time; the activity uses it to index the same
        // list, so a tap on position 0 reports the first entry's time.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListenner != null)
                    onItemClickListenner.onItemClicked(v, position);
            }
        });
    }

    public static class WrongTopicHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.wrongQuestionTv)
        TextView wrongQuestionTv;
        @InjectView(R.id.wrongAnswerTv)
        TextView wrongAnswerTv;
        @InjectView(R.id.wrongQuestionTime)
        TextView wrongQuestionTime;
        @InjectView(R.id.wrongTopicItemRl)
        RelativeLayout wrongTopicItemRl;

        View view;

        public WrongTopicHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.inject(this, itemView);
        }
    }
}
