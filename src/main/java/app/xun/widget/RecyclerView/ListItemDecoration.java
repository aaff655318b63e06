/*
 * Two steps use hasDividerBelow: getItemOffsets reserves the divider's intrinsic height under
 * qualifying rows, and onDraw paints the divider into that gap. Because both use the same test,
 * the reserved space and the drawing always agree.
 */
package app.xun.widget.RecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a vertical list, none after the last.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public ListItemDecoration(Context context) {
        // Reads android:listDivider from the context's theme. A theme without one leaves divider
        // null, and then no space is added and nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private boolean hasDividerBelow(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Excludes the last adapter item and children without an adapter position; with 5 items,
        // positions 0 to 3 get a divider and 4 does not.
        return divider != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDividerBelow(view, parent, state) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerBelow(child, parent, state)) {
                // Starts below the child's bottom margin so the line sits in the offset gap, not
                // over the margin. Left and right follow the list's padding.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        }
    }
}
