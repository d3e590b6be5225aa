// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter;

/**
 * Even gaps of one size between items of a linear or grid list. Each item gets the gap after it
 * in the scroll direction; the side edges, the start edge, and the headers and footer of an
 * ArrayRecyclerAdapter get it only when asked.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || adapter == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int headerCount = 0;
        int dataCount = adapter.getItemCount();
        if (adapter instanceof ArrayRecyclerAdapter) {
            headerCount = ((ArrayRecyclerAdapter<?>) adapter).getHeaderCount();
            dataCount = ((ArrayRecyclerAdapter<?>) adapter).getCount();
        }
        int dataPosition = position - headerCount;
        boolean vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;

        if (dataPosition < 0 || dataPosition >= dataCount) {
            if (paddingHeaderFooter) {
                setOffsets(outRect, vertical, paddingEdgeSide ? space : 0, paddingEdgeSide ? space : 0,
                        paddingStart && position == 0 ? space : 0);
            }
            return;
        }

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean firstLine = dataPosition == 0;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstLine = dataPosition < spanCount
                    && lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(headerCount, spanCount);
        }

        // Across the lines: the gaps are shared out so every column gets the same width
        int before;
        int after;
        if (paddingEdgeSide) {
            before = space - spanIndex * space / spanCount;
            after = (spanIndex + spanSize) * space / spanCount;
        } else {
            before = spanIndex * space / spanCount;
            after = space - (spanIndex + spanSize) * space / spanCount;
        }
        setOffsets(outRect, vertical, before, after, paddingStart && firstLine ? space : 0);
    }

    /**
     * before/after lie across the scroll direction, start/space along it.
     */
    private void setOffsets(Rect outRect, boolean vertical, int before, int after, int start) {
        if (vertical) {
            outRect.set(before, start, after, space);
        } else {
            outRect.set(start, before, space, after);
        }
    }
}
