/*
 * Long-click callback with the view and its adapter position.
 */
package app.xun.widget.RecyclerView;

import android.view.View;

public interface OnItemLongClickListenner {
    void onItemLongClicked(View view, int position);
}
