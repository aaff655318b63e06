/*
 * Plain holder of a title and an icon resource for menu rows.
 */
package app.xun.widget.RecyclerView;

public class Menu {
    private String title;
    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
