/*
 * Swipe-to-refresh layout that is enabled only while the attached AppBarLayout is at vertical
 * offset zero. Call attach before onStart, because onStart and onStop add and remove this layout
 * as the bar's offset listener.
 */
package app.xun.widget.refresh;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SpecSwipeRefreshLayout extends SwipeRefreshLayout implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBarLayout;

    public SpecSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SpecSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void onStart() {
        appBarLayout.addOnOffsetChangedListener(this);
    }

    public void onStop() {
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any nonzero offset, such as -40 while the bar is partly collapsed, disables refresh.
        setEnabled(0 == verticalOffset);
    }

}
