// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.easyrecyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

public final class RecyclerListeners {

    private RecyclerListeners() {
    }

    public interface ItemClickListener {
        /** The position is the item's index in the adapter's data. */
        void onItemClick(int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface HeaderViewProvider {
        View createHeaderView(ViewGroup parent);

        void bindHeaderView(View view);
    }
}
