/*
 * Touch listener for click-only use: long clicks get an empty handler, leaving onItemClicked to
 * subclasses.
 */
package app.xun.widget.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class SimeOnItemClickListenner extends SimpleOnItemTouchListenner {


    public SimeOnItemClickListenner(Context context, RecyclerView rv) {
        super(context, rv);
    }

    @Override
    protected void onItemLongClicked(int position) {
    }
}
