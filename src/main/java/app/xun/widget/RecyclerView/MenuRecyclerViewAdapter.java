/*
 * Shows Menu items in a layout chosen by the caller. The constructor takes the layout resource and
 * the ids of its title TextView and icon ImageView, and each row binds one Menu's title and icon.
 */
package app.xun.widget.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuRecyclerViewAdapter extends RecyclerViewAdapter<Menu, MenuRecyclerViewAdapter.ArrayViewHolder> {


    private int recource;
    private int titleId;
    private int iconId;

    public MenuRecyclerViewAdapter(int recource, int titleId, int iconId) {

        this.recource = recource;
        this.titleId = titleId;
        this.iconId = iconId;
    }

    @Override
    public ArrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                recource, null, false);
        return new ArrayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArrayViewHolder holder, int position) {
        // The position maps straight to the data item; there is no header offset here.
        Menu menu = getItem(position);
        holder.titleTv.setText(menu.getTitle());
        holder.iconIv.setImageResource(menu.getIconRes());
    }

    /**
     * Inner rather than static, so it can read titleId and iconId from its adapter.
     */
    public class ArrayViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView iconIv;

        public ArrayViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(titleId);
            iconIv = (ImageView) itemView.findViewById(iconId);
        }
    }
}
