/*
 * Exercises paging in SimplePageRecyclerViewAdapter with a RowsAdapter that shows one text row per
 * string. The loader only records the page numbers asked for, and the test plays the server by
 * calling onResponse with rows. Laying the list out by hand at 480 by 800 px decides whether the
 * footer is bound, and binding it is what asks for the next page. The footer sits at the last
 * adapter position, so the row count is getItemCount() minus one. An empty page marks the list as
 * all loaded, and resetPage plus a new first page clears that state.
 */
package app.xun.widget.RecyclerView;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimplePageRecyclerViewAdapterTest {

    /** The example list: one TextView row per String. */
    static class RowsAdapter extends SimplePageRecyclerViewAdapter<String, RecyclerView.ViewHolder> {
        RowsAdapter(RecyclerView rv, SwipeRefreshLayout srl, ApiPageDataLoader loader) {
            super(rv, srl, 1, loader);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Fixed 100 px rows make the arithmetic simple: 8 rows fill the 800 px list, so 20
            // rows push the footer off screen.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /**
     * Fields, so that layout() and assertFooter() can reach the list and its adapter.
     */
    private RecyclerView rv;
    private RowsAdapter adapter;

    @Test
    public void scrollingToTheFooterLoadsTheNextPageUntilAllAreLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout srl = new SwipeRefreshLayout(activity);
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        srl.addView(rv);
        final List<Integer> requested = new ArrayList<>();
        adapter = new RowsAdapter(rv, srl, new ApiPageDataLoader() {
            @Override
            public void loadData(int page) {
                requested.add(page);
            }
        });
        rv.setAdapter(adapter);

        layout(); // an empty list shows only the footer, so the first page is asked for
        assertEquals(Arrays.asList(1), requested);
        assertFooter(View.VISIBLE, "加载中...");

        // With 20 rows, the footer lies below the visible 800 px and is not bound, so no second
        // page is asked for.
        adapter.onResponse(rows(1, 20)); // 20 rows of 100 px, taller than the 800 px list
        layout();
        assertEquals(Arrays.asList(1), requested);

        // Scrolling far past the end brings the footer into view, and binding it asks for page 2.
        rv.scrollBy(0, 100000);
        assertEquals(Arrays.asList(1, 2), requested);
        assertFooter(View.VISIBLE, "加载中...");

        adapter.onResponse(rows(21, 40));
        layout();
        assertEquals(40, adapter.getItemCount() - 1);
        // Binding a new footer holder by hand shows the footer's state without scrolling to it.
        RecyclerView.ViewHolder footer = adapter.createViewHolder(rv, PageRecylerViewAdapter.ITEM_VIEW_TYPE_FOOTER);
        adapter.bindViewHolder(footer, adapter.getItemCount() - 1);
        assertEquals(View.GONE, ((FooterViewHolder) footer).textView.getVisibility()); // loaded, more may follow

        rv.scrollBy(0, 100000);
        assertEquals(Arrays.asList(1, 2, 3), requested);
        // An empty page 3 adds no rows and marks the list as all loaded. The progress bar hides
        // and the text says everything is loaded.
        adapter.onResponse(new ArrayList<String>());
        layout();
        assertFooter(View.GONE, "已全部加载");
        assertEquals(40, adapter.getItemCount() - 1);
    }

    @Test
    public void aRefreshAfterAllWereLoadedNoLongerShowsAllLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A loader that ignores requests, because onResponse is called directly.
        adapter = new RowsAdapter(rv, new SwipeRefreshLayout(activity), page -> { });
        adapter.onResponse(rows(1, 20));
        adapter.onResponse(new ArrayList<String>()); // page 2 is empty: all loaded

        adapter.resetPage(); // a pull to refresh starts again from the first page
        // After the reset, a full first page must clear the all-loaded state. Its footer text then
        // hides, as it does after any page that may have more.
        adapter.onResponse(rows(1, 20));
        RecyclerView.ViewHolder footer = adapter.createViewHolder(rv, PageRecylerViewAdapter.ITEM_VIEW_TYPE_FOOTER);
        adapter.bindViewHolder(footer, adapter.getItemCount() - 1);
        assertEquals(View.GONE, ((FooterViewHolder) footer).textView.getVisibility());
    }

    /** One layout pass, as the window would run it after the list asked for one. */
    private void layout() {
        // requestLayout sets the layout-required flag, so layout() runs onLayout again even though
        // the size is unchanged.
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    private void assertFooter(int progressVisibility, String text) {
        layout();
        // The footer must already be bound at the last position after layout; if it is not, this
        // lookup returns null and the asserts that follow throw.
        FooterViewHolder footer = (FooterViewHolder) rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        assertEquals(progressVisibility, footer.progressBar.getVisibility());
        assertEquals(View.VISIBLE, footer.textView.getVisibility());
        assertEquals(text, footer.textView.getText().toString());
    }

    /**
     * Rows are labelled by number, inclusive at both ends, so rows(1, 20) gives 20 rows.
     */
    private static List<String> rows(int from, int to) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            rows.add("第" + i + "行");
        }
        return rows;
    }
}
