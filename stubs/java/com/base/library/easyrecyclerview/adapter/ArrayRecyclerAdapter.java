// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list, with header views in front of the data and an optional load-more
 * footer after it.
 */
public abstract class ArrayRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder<?>> {

    // Header and footer view types sit at the bottom of the int range, far from the data types
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 1;

    private final Context context;
    private final ArrayList<T> data;
    private final List<RecyclerListeners.HeaderViewProvider> headers = new ArrayList<>();
    // Each added header gets a fresh type, so a recycled header view never meets another provider
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER_FIRST;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RecyclerListeners.ItemClickListener itemClickListener;
    private int loadMoreLayout;
    private RecyclerListeners.LoadMoreListener loadMoreListener;
    private boolean noMore;

    public ArrayRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public ArrayRecyclerAdapter(Context context, List<T> objects) {
        this.context = context;
        this.data = new ArrayList<>(objects);
    }

    public abstract RecyclerViewHolder<?> onCreateHolder(ViewGroup parent, int viewType);

    /**
     * The view type of the data item at dataPosition.
     */
    public int getViewType(int dataPosition) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The adapter's own list: changes to it bypass the notifications.
     */
    public ArrayList<T> getAllData() {
        return data;
    }

    /** The number of data items, without headers and footer. */
    public int getCount() {
        return data.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void add(T item) {
        boolean hadFooter = hasFooter();
        data.add(item);
        notifyItemInserted(headers.size() + data.size() - 1);
        notifyFooterChange(hadFooter);
    }

    /**
     * An empty collection means there is no more to load: the load-more footer goes until clear().
     */
    public void addAll(Collection<? extends T> items) {
        boolean hadFooter = hasFooter();
        if (items.isEmpty()) {
            noMore = true;
        }
        int start = headers.size() + data.size();
        data.addAll(items);
        // Sent for an empty page too: observers learn that the load is over
        notifyItemRangeInserted(start, items.size());
        notifyFooterChange(hadFooter);
    }

    public void remove(T item) {
        int index = data.indexOf(item);
        if (index < 0) {
            return;
        }
        boolean hadFooter = hasFooter();
        data.remove(index);
        notifyItemRemoved(headers.size() + index);
        notifyFooterChange(hadFooter);
    }

    public void clear() {
        data.clear();
        noMore = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerListeners.ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Shows the layout after the data while there is data; each time it is bound, the listener is
     * asked for more.
     */
    public void setLoadMore(@LayoutRes int layoutRes, RecyclerListeners.LoadMoreListener listener) {
        boolean hadFooter = hasFooter();
        loadMoreLayout = layoutRes;
        loadMoreListener = listener;
        notifyFooterChange(hadFooter);
    }

    public void addHeader(RecyclerListeners.HeaderViewProvider provider) {
        headers.add(provider);
        headerTypes.add(nextHeaderType++);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeAllHeaders() {
        int count = headers.size();
        if (count == 0) {
            return;
        }
        headers.clear();
        headerTypes.clear();
        notifyItemRangeRemoved(0, count);
    }

    private boolean hasFooter() {
        return loadMoreLayout != 0 && loadMoreListener != null && !noMore && !data.isEmpty();
    }

    private void notifyFooterChange(boolean hadFooter) {
        boolean has = hasFooter();
        int footerPosition = headers.size() + data.size();
        if (hadFooter && !has) {
            notifyItemRemoved(footerPosition);
        } else if (!hadFooter && has) {
            notifyItemInserted(footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int dataPosition = position - headers.size();
        if (dataPosition < data.size()) {
            return getViewType(dataPosition);
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerViewHolder<>(parent, loadMoreLayout);
        }
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            return new RecyclerViewHolder<>(headers.get(headerIndex).createHeaderView(parent));
        }
        RecyclerViewHolder<?> holder = onCreateHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerViewHolder<?> holder, int position) {
        if (position < headers.size()) {
            headers.get(position).bindHeaderView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= data.size()) {
            // Asked after the bind, since the answer changes the adapter
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hasFooter()) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
            return;
        }
        holder.setAdapter(this);
        if (itemClickListener != null) {
            final RecyclerViewHolder<?> clicked = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = clicked.getAdapterPosition() - headers.size();
                    if (current >= 0 && current < data.size()) {
                        itemClickListener.onItemClick(current);
                    }
                }
            });
        }
        ((RecyclerViewHolder<T>) holder).bind(getItem(dataPosition));
    }

    /**
     * In a grid, headers and the footer take a whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int dataPosition = position - headers.size();
                    return dataPosition >= 0 && dataPosition < data.size() ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
