/*
 * Long-click callback that receives the item itself rather than a position.
 */
package app.xun.widget.RecyclerView;

public interface OnSimpleItemLongClickListenner<T> {
    void onSimpleItemLongClicked(T item);
}
