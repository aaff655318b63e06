/*
 * Adds a footer row after the data list and asks for the next page once that footer is fully
 * visible. The scroll listener raises isLoading and calls onLoadMore. The subclass reports back
 * through appendList, notifyDataLoadComplete or notifyDataAllLoaded, each of which lowers
 * isLoading. Content rows forward clicks and long clicks to the inherited listener fields.
 */
package app.xun.widget.RecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.xun.widget.R;

import java.util.List;

public abstract class PageRecylerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapter<T, RecyclerView.ViewHolder> {

    public static final int ITEM_VIEW_TYPE_CONTENT = 0;
    public static final int ITEM_VIEW_TYPE_FOOTER = 2;

    private boolean isDataAllLoaded = false;
    private boolean isLoading = false;

    public PageRecylerViewAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is checked.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (position == getItemCount() - 1) {
                        // isLoading keeps later scroll events from calling onLoadMore again until
                        // the subclass reports back; the refresh first rebinds the footer into its
                        // loading state.
                        if (!isLoading) {
                            isLoading = true;
                            notifyDataSetChanged();
                            onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void notifyDataAllLoaded() {
        // Switches the footer to its final all-loaded text on the next bind.
        isDataAllLoaded = true;
        isLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Call when a page brings nothing to append, so the next scroll to the footer can trigger
     * again. It also clears the all-loaded state, as after a refresh's first page.
     */
    public void notifyDataLoadComplete() {
        isDataAllLoaded = false;
        isLoading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Data rows plus the footer: 5 items give 6 rows with the footer at 5, and an empty list
        // still has the footer at 0.
        return super.getItemCount() + 1;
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
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The footer has three states: loading wins, then all-loaded, and otherwise both the
            // progress bar and the text are hidden.
            if (isLoading) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).textView.setText("加载中...");
                ((FooterViewHolder) holder).textView.setVisibility(View.VISIBLE);
                return;
            } else if (isDataAllLoaded) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FooterViewHolder) holder).textView.setText("已全部加载");
                ((FooterViewHolder) holder).textView.setVisibility(View.VISIBLE);

            } else {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FooterViewHolder) holder).textView.setVisibility(View.GONE);
            }
        } else {
            // Listeners are set again on every bind. The position is read at click time with
            // getAdapterPosition, so it stays current after rows move, and it can be
            // RecyclerView.NO_POSITION if the row is gone.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListenner != null) {
                        onItemClickListenner.onItemClicked(v, holder.getAdapterPosition());
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListenner != null) {
                        onItemLongClickListenner.onItemLongClicked(v, holder.getAdapterPosition());
                    }
                    // Returning false reports the long press as not handled.
                    return false;
                }
            });
            // There is no header here, so the position is passed on unchanged.
            onBindContentViewHolder((VH) holder, position);
        }
    }

    protected abstract void onBindContentViewHolder(VH holder, int position);

    protected abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onLoadMore();

    @Override
    public int getItemViewType(int position) {
        int result = ITEM_VIEW_TYPE_CONTENT;
        // Only the last position is the footer; with an empty list that is position 0.
        if (position == getItemCount() - 1) {
            result = ITEM_VIEW_TYPE_FOOTER;
        }
        return result;
    }

    public void appendList(List<T> list) {
        // An append also counts as a finished load and clears isLoading, but it leaves
        // isDataAllLoaded as it is.
        this.list.addAll(list);
        isLoading = false;
        notifyDataSetChanged();
    }
}
