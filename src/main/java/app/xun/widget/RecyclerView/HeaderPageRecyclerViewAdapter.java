/*
 * Wraps a data list with a header row at position 0 and a loading footer at the end, and asks for
 * more data once the footer is fully visible. The scroll listener sets isLoading and calls
 * onLoadMore. The subclass reports back through appendList, notifyDataLoadComplete or
 * notifyDataAllLoaded, each of which clears isLoading so a later scroll can trigger again. The
 * footer text follows those two flags.
 */
package app.xun.widget.RecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.xun.widget.R;

import java.util.List;

public abstract class HeaderPageRecyclerViewAdapter<T, HVH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapter<T, RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_CONTENT = 0;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;
    private boolean isDataAllLoaded = false;
    private boolean isLoading = false;

    public HeaderPageRecyclerViewAdapter(RecyclerView recyclerView) {
        // Only a LinearLayoutManager, or a subclass of it, can trigger loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // getItemCount() - 1 is the footer row, so this fires once the footer is
                    // completely visible.
                    if (position == getItemCount() - 1) {
                        // isLoading blocks repeated onLoadMore calls while scrolling goes on
                        // before the subclass reports back.
                        if (!isLoading) {
                            isLoading = true;
                            // Refreshing before onLoadMore lets the footer rebind in its loading
                            // state.
                            notifyDataSetChanged();
                            onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void notifyDataAllLoaded() {
        isDataAllLoaded = true;
        isLoading = false;
        notifyDataSetChanged();
    }

    public void notifyDataLoadComplete() {
        // Unlike notifyDataAllLoaded, this leaves isDataAllLoaded untouched.
        isLoading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header plus one footer: 10 items give 12 rows, with 0 the header, 1 to 10 content
        // and 11 the footer; an empty list still gives 2.
        return super.getItemCount() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footer,
                    parent, false);
            holder = new FooterViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            holder = onCreateContentViewHolder(parent, viewType);
        } else if (viewType == ITEM_VIEW_TYPE_HEADER) {
            holder = onCreateHeaderViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            if (isLoading) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).textView.setText("加载中...");
            } else if (isDataAllLoaded) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FooterViewHolder) holder).textView.setText("已全部加载");
            }
            // Footer rows never reach the subclass bind methods.
            return;
        }
        if (position == 0) {
            onBindHeaderViewHolder((HVH) holder);
        } else {
            // Removes the header offset, so row 1 binds data index 0.
            onBindContentViewHolder((VH) holder, position - 1);
        }
    }

    protected abstract void onBindHeaderViewHolder(HVH viewHolder);

    protected abstract void onBindContentViewHolder(VH holder, int position);

    protected abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void onLoadMore();

    @Override
    public int getItemViewType(int position) {
        int result = ITEM_VIEW_TYPE_CONTENT;
        // Position 0 is tested first and the count is never below 2, so header and footer never
        // fall on the same row.
        if (position == 0) {
            result = ITEM_VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            result = ITEM_VIEW_TYPE_FOOTER;
        }
        return result;
    }

    public void appendList(List<T> list) {
        // Adds to the inherited list and clears isLoading, so an append counts as a finished load.
        this.list.addAll(list);
        isLoading = false;
        notifyDataSetChanged();
    }
}
