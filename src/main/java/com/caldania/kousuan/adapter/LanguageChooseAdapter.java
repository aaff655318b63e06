/*
 * Lists VoiceLanguage entries, showing each language's name with a checkmark visible only on
 * entries whose isChoose is true. Row clicks go to the base adapter's item listener with the bound
 * position; which entry counts as chosen comes from the data.
 */
package com.caldania.kousuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.xun.widget.RecyclerView.SimpleRecyclerViewAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.model.VoiceLanguage;

public class LanguageChooseAdapter extends SimpleRecyclerViewAdapter<VoiceLanguage, LanguageChooseAdapter.LanguageChooseHolder> {
    public LanguageChooseAdapter() {

    }

    @Override
    protected LanguageChooseHolder onCreateViewHolder(View view) {
        return new LanguageChooseHolder(view);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.language_choose_item;
    }

    @Override
    public void onBindViewHolder(LanguageChooseHolder holder, final int position) {
        VoiceLanguage language = getItem(position);
        holder.languageChooseItemLanguageName.setText(language.getLanguageName());
        // Both branches are needed because holders are reused: a row once bound as chosen would
        // otherwise keep its checkmark when rebound to an unchosen language. GONE also drops the
        // image from the layout instead of leaving its space.
        if (language.isChoose()) {
            holder.languageChooseItemLanguageChecked.setVisibility(View.VISIBLE);
        } else {
            holder.languageChooseItemLanguageChecked.setVisibility(View.GONE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListenner != null)
                    onItemClickListenner.onItemClicked(v, position);
            }
        });

    }

    public static class LanguageChooseHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.languageChooseItemLanguageName)
        TextView languageChooseItemLanguageName;
        @InjectView(R.id.languageChooseItemLanguageChecked)
        ImageView languageChooseItemLanguageChecked;

        View view;

        public LanguageChooseHolder(View itemView) {
            super(itemView);
            // Injection only touches the annotated fields, so setting view after it works the same
            // as the order used in the other holders.
            ButterKnife.inject(this, itemView);
            view = itemView;
        }
    }

}
