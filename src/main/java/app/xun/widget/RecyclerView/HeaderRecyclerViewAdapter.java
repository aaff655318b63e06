/*
 * Puts one header row before the data list. Position 0 binds through the header methods, and every
 * other position binds through the content methods with its index shifted down by one.
 */
package app.xun.widget.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * !!!注意：调用 onCreateContentViewHolder 返回的ViewHolder 不可复写getItemViewType方法
 */

public abstract class HeaderRecyclerViewAdapter<T,HVH extends RecyclerView.ViewHolder,VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapter<T,RecyclerView.ViewHolder> {
    protected static final int ITEM_VIEW_TYPE_HEADER = 1;
    protected static final int ITEM_VIEW_TYPE_CONTENT = 0;

    @Override
    public int getItemCount() {
        // The header adds a row even when the list is empty, so the count is never zero.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (ITEM_VIEW_TYPE_HEADER == viewType) {
            viewHolder = onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            viewHolder = onCreateContentViewHolder(parent, viewType);
        }
        // Any other view type yields null; getItemViewType only produces these two.
        return viewHolder;
    }

    protected abstract HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            onBindHeaderViewHolder((HVH) holder);
        } else {
            // Removes the header offset: with three items, rows 1 to 3 bind data indexes 0 to 2.
            onBindContentViewHolder((VH) holder, position - 1);
        }
    }

    protected abstract void onBindContentViewHolder(VH holder, int position);

    protected abstract void onBindHeaderViewHolder(HVH viewHolder);

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_CONTENT;
    }
}
