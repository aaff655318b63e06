/*
 * Pages data into a RecyclerView by tracking which page to request next. Pull-to-refresh resets
 * the counter to initPage and asks the loader for that page, while onLoadMore asks for the current
 * page without changing it. Callers hand each result to onResponse, which replaces the list for
 * the first page, appends later pages and advances the counter. A null or empty later page marks
 * everything as loaded.
 */
package app.xun.widget.RecyclerView;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Note: T refers to the data's(an object in the list) type, VH refers to corresponding ViewHolder's type.
 */
public abstract class SimplePageRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends PageRecylerViewAdapter<T, VH> {

    private int initPage;
    /**
     * Next page to request; only onResponse and the public setters change it.
     */
    private int page;

    private ApiPageDataLoader apiPageDataLoader;

    public SimplePageRecyclerViewAdapter(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, final int initPage, ApiPageDataLoader apiPageDataLoader) {
        super(recyclerView);
        this.initPage = initPage;
        this.page = initPage;
        this.apiPageDataLoader = apiPageDataLoader;

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With initPage 1 and page at 4, a refresh requests page 1, and the response then
                // replaces the list and moves page to 2.
                page = initPage;
                SimplePageRecyclerViewAdapter.this.apiPageDataLoader.loadData(page);
            }
        });
    }

    @Override
    protected void onLoadMore() {
        // The counter is not advanced here, so repeated calls before a response request the same
        // page again.
        apiPageDataLoader.loadData(page);
    }


    public void setApiPageDataLoader(ApiPageDataLoader apiPageDataLoader) {
        this.apiPageDataLoader = apiPageDataLoader;
    }

    public int resetPage() {
        return page = initPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void pagePlusPlus() {
        page++;
    }

    public int getInitPage() {
        return initPage;
    }

    public ApiPageDataLoader getApiPageDataLoader() {
        return apiPageDataLoader;
    }

    public void onResponse(List<T> result) {
        // 如果是第一页
        if (page == initPage) {
            setList(result);
            notifyDataLoadComplete();

            page++;
        } else {
            // 如果返回结果为null或空
            if (result == null || result.isEmpty()) {
                notifyDataAllLoaded();

            } else {
                appendList(result);

                page++;
            }
        }
    }

}
