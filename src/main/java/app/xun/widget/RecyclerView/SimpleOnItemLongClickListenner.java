/*
 * Touch listener for long-click-only use: plain clicks get an empty handler, leaving
 * onItemLongClicked to subclasses.
 */
package app.xun.widget.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class SimpleOnItemLongClickListenner extends SimpleOnItemTouchListenner {


    public SimpleOnItemLongClickListenner(Context context, RecyclerView rv) {
        super(context, rv);
    }

    @Override
    protected void onItemClicked(int position) {

    }
}
