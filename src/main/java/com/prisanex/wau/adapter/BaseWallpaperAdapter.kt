/*
 * Splits list items into two view types: items whose hasAdInfo() is true get type 1 and a
 * NativeAdViewHolder, and every other item goes to the subclass's createItemViewHolder. When the
 * adapter is attached to a RecyclerView using a GridLayoutManager, the span lookup from the
 * subclass, if any, is installed on that manager.
 */
package com.prisanex.wau.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.prisanex.wau.bean.AdHolderBean

abstract class BaseWallpaperAdapter<T : AdHolderBean>(context: Context) : ArrayRecyclerAdapter<T>(context) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> {
        // Type 1 comes only from getViewType below, for items carrying ad info.
        if (viewType == 1) {
            return NativeAdViewHolder(parent)
        } else {
            return createItemViewHolder(parent, viewType)
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*>

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // A null result leaves the layout manager's current span lookup in place.
            if (getSpanSizeLookup() != null) {

                manager.setSpanSizeLookup(getSpanSizeLookup())
            }
        }
    }

    abstract fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup?

    override fun getViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.hasAdInfo()) {
            1
        } else {
            0
        }
    }
}
