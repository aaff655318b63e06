package app.xun.widget.Tab;

import android.support.v4.app.Fragment;

/**
 * One tab: its title and the page it shows.
 */
public class TabMenu {
    private String name;
    private Fragment fragment;

    public TabMenu(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
