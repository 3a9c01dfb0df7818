/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout, with a centered empty-state TextView
 * stacked above it in this FrameLayout. A pull or setRefreshing(true) calls onRefresh. Scrolling
 * until the last item shows calls onLoadMore, and loadingMore blocks repeats until showComplete()
 * runs. canLoadMore, switched by showNoMore and showLoadMore, turns load-more off at the end of
 * the data.
 */
package com.talviren.commonlib.weight.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A list with pull to refresh and load more at its end. setRefreshing(true) starts onRefresh;
 * showComplete() ends a load, showing the empty text when the list is empty; showNoMore() stops
 * loading more until showLoadMore().
 */
public class CustomRefreshView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private OnLoadListener listener;
    /**
     * Cleared by showNoMore; while it is false, reaching the end asks for nothing.
     */
    private boolean canLoadMore = true;
    /**
     * Set when onLoadMore is called and cleared only by showComplete, so scrolling at the end
     * while a page is loading asks once.
     */
    private boolean loadingMore;

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipe = new SwipeRefreshLayout(context);
        swipe.addView(recyclerView);
        addView(swipe);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        // Added after the swipe layout, so it draws over the list when visible.
        addView(emptyView);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull has already turned the spinner on; routing it through setRefreshing gives
                // pulls and code the same path to onRefresh.
                setRefreshing(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The constructor installs a LinearLayoutManager and the RecyclerView is not
                // exposed, so this cast holds.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                int count = manager.getItemCount();
                // Example: with 20 items, the last visible at 19, no refresh running and more
                // allowed, onLoadMore fires once. An empty list never triggers it.
                if (count > 0 && manager.findLastVisibleItemPosition() == count - 1
                        && canLoadMore && !loadingMore && !swipe.isRefreshing() && listener != null) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setEmptyView(String text) {
        emptyView.setText(text);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return swipe.isRefreshing();
    }

    /**
     * True also calls onRefresh when a listener is set; false only hides the spinner.
     */
    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Ends either kind of load. The empty text shows when there is no adapter or it has no items,
     * so call this after the data has changed.
     */
    public void showComplete() {
        swipe.setRefreshing(false);
        loadingMore = false;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    public void showNoMore() {
        canLoadMore = false;
    }

    public void showLoadMore() {
        canLoadMore = true;
    }
}
