// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with progress, empty and error views; one of list,
 * progress, empty and error shows at a time.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final FrameLayout emptyView;
    private final FrameLayout errorView;
    private RecyclerView.Adapter<?> adapter;

    // Data arriving in the adapter ends the refresh and shows the list, or the empty view
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        // Pulling does nothing until someone listens
        refreshLayout.setEnabled(false);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new FrameLayout(context);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new FrameLayout(context);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setEmptyView(int layoutRes) {
        emptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, emptyView);
    }

    public void setErrorView(int layoutRes) {
        errorView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, errorView);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showRecycler() {
        show(recyclerView);
    }

    private void show(View view) {
        setRefreshing(false);
        recyclerView.setVisibility(view == recyclerView ? VISIBLE : INVISIBLE);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
    }

    private void update() {
        int count = adapter instanceof ArrayRecyclerAdapter
                ? ((ArrayRecyclerAdapter<?>) adapter).getCount()
                : adapter.getItemCount();
        // Without an empty layout the (empty) list stays in view
        if (count == 0 && emptyView.getChildCount() > 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }
}
