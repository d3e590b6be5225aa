// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one inflated item layout and binds one data item to it.
 */
public class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private ArrayRecyclerAdapter<?> adapter;

    public RecyclerViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }

    public void bind(T data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public ArrayRecyclerAdapter<?> getAdapter() {
        return adapter;
    }

    void setAdapter(ArrayRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter position without the headers in front of the data.
     */
    public int getDataPosition() {
        return getAdapterPosition() - (adapter != null ? adapter.getHeaderCount() : 0);
    }
}
