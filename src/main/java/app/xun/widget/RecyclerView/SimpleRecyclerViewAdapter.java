/*
 * Inflates getItemLayoutRes() for every view type, without attaching it to the parent, and hands
 * the view to the subclass's onCreateViewHolder(View). onBindViewHolder installs a row click
 * listener that resolves the item only when the click happens.
 */
package app.xun.widget.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every row is getItemLayoutRes(); a tap on a row reaches the OnSimpleItemClickListenner with its
 * item, for subclasses that call super.onBindViewHolder.
 */
public abstract class SimpleRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapter<T, VH> {

    private OnSimpleItemClickListenner<T> onSimpleItemClickListenner;

    protected abstract int getItemLayoutRes();

    protected abstract VH onCreateViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false);
        return onCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Each bind sets a new listener, replacing the one a recycled view carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so a row shifted by
                // later inserts or removals still maps to its current item. NO_POSITION, for
                // example mid-removal, is skipped.
                int position = holder.getAdapterPosition();
                if (onSimpleItemClickListenner != null && position != RecyclerView.NO_POSITION) {
                    onSimpleItemClickListenner.onItemClicked(getItem(position));
                }
            }
        });
    }

    public void setOnSimpleItemClickListenner(OnSimpleItemClickListenner<T> onSimpleItemClickListenner) {
        this.onSimpleItemClickListenner = onSimpleItemClickListenner;
    }
}
