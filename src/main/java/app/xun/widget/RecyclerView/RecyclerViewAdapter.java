package app.xun.widget.RecyclerView;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of T. Subclasses report clicks through the two listeners.
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> list = new ArrayList<T>();
    protected OnItemClickListenner onItemClickListenner;
    protected OnItemLongClickListenner onItemLongClickListenner;

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shows a copy of the given items (null shows none), so later appends never touch the caller's
     * list.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    public void setOnItemLongClickListenner(OnItemLongClickListenner onItemLongClickListenner) {
        this.onItemLongClickListenner = onItemLongClickListenner;
    }
}
