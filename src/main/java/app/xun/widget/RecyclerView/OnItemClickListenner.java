/*
 * Click callback with the view and its position, as PageRecylerViewAdapter calls it.
 */
package app.xun.widget.RecyclerView;

import android.view.View;

public interface OnItemClickListenner {
    void onItemClicked(View view, int position);
}
