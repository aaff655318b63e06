package app.xun.widget.RecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Measures its children when the list is measured, so a wrap_content RecyclerView inside a
 * scrolling parent takes the size of its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Auto-measure (support 23.2+) lays the children out during onMeasure and sizes the list
        // to them.
        setAutoMeasureEnabled(true);
    }
}
