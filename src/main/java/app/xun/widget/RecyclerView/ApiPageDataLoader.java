/*
 * Callback asked to load the page with the given number.
 */
package app.xun.widget.RecyclerView;

public interface ApiPageDataLoader {
    void loadData(int page);
}
