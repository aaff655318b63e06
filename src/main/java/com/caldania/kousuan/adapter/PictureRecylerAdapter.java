/*
 * Shows intro pictures in a RecyclerView, loading each entry's image with Picasso into the row's
 * ImageView and reporting taps on that image to the base adapter's item listener. Picasso uses the
 * context given to the constructor for every load.
 */
package com.caldania.kousuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.xun.widget.RecyclerView.SimpleRecyclerViewAdapter;

import com.caldania.kousuan.R;
import com.caldania.kousuan.resp.IntroAppPicResp;
import com.squareup.picasso.Picasso;

public class PictureRecylerAdapter extends SimpleRecyclerViewAdapter<IntroAppPicResp.DatasEntity, PictureRecylerAdapter.PictureViewHolder> {
    private Context context;

    public PictureRecylerAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected PictureViewHolder onCreateViewHolder(View view) {
        return new PictureViewHolder(view);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_imageview;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; showIV is found by id, and
     * the cast fails if that view is not an ImageView.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView showIV;

        public PictureViewHolder(View itemView) {
            super(itemView);
            showIV = (ImageView) itemView.findViewById(R.id.showIV);
        }
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, final int position) {
        IntroAppPicResp.DatasEntity picture = getItem(position);
        // into replaces any pending load for this ImageView, so a recycled holder does not receive
        // the previous row's picture.
        Picasso.with(context)
                .load(picture.getImg())
                .into(holder.showIV);

        // Only the image is clickable here, not the whole row as in the other adapters.
        holder.showIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListenner != null)
                    onItemClickListenner.onItemClicked(v, position);
            }
        });
    }
}
