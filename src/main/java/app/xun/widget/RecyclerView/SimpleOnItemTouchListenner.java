/*
 * Feeds every touch the list sees into a GestureDetector. Single taps and long presses are mapped
 * to the adapter position of the row under the finger and passed to the subclass's onItemClicked
 * or onItemLongClicked. Touches outside any row, or on a row without a position, are ignored.
 */
package app.xun.widget.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap or a long press on a row of rv by its adapter position. Add with
 * rv.addOnItemTouchListener.
 */
public abstract class SimpleOnItemTouchListenner implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public SimpleOnItemTouchListenner(Context context, final RecyclerView rv) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionUnder(rv, e);
                if (position != RecyclerView.NO_POSITION) {
                    onItemClicked(position);
                }
                // true marks the tap as consumed by the detector only; the RecyclerView still
                // handles it, because onInterceptTouchEvent returns false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionUnder(rv, e);
                if (position != RecyclerView.NO_POSITION) {
                    onItemLongClicked(position);
                }
            }
        });
    }

    private static int positionUnder(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // getChildAdapterPosition gives NO_POSITION for a child whose position is not known yet,
        // for example during a pending adapter update.
        return child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
    }

    protected abstract void onItemClicked(int position);

    protected abstract void onItemLongClicked(int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only watches the gesture; the rows still get their own touches.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Not called with events, because onInterceptTouchEvent never claims the gesture.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
