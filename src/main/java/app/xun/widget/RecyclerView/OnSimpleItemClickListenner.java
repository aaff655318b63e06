/*
 * Click callback that receives the item itself rather than a position.
 */
package app.xun.widget.RecyclerView;

public interface OnSimpleItemClickListenner<T> {
    void onItemClicked(T item);
}
