package com.prisanex.wau.activity.base

import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.prisanex.wau.bean.AdHolderBean

/**
 * A page whose list comes from the network: initData and then loadData run on its lazy start.
 */
abstract class BaseNetFragment : BaseLazyFragment() {

    override fun onLazyInit() {
        initData()
        loadData()
    }

    /**
     * The first request, for pages that do not start it from initData.
     */
    open fun loadData() {}

    open fun getRecyclerView(): EasyRecyclerView? = null

    open fun buildUrl(): String? = null

    open fun onDataLoaded(json: String, refresh: Boolean) {}

    open fun onLoadError(refresh: Boolean) {}

    open fun onNetworkRetry() {}

    open fun onAllLoaded() {}

    fun loadData(isRefresh: Boolean, isFirst: Boolean, key: String, showLoading: Boolean) {
        if (showLoading && getRecyclerView()?.adapter?.itemCount == 0) getRecyclerView()?.showProgress()
        JsonLoader.load(isRefresh, isFirst, key, true, ::getRecyclerView, { isAdded && view != null },
                ::buildUrl, ::onDataLoaded, ::onLoadError, ::onAllLoaded)
    }

    fun prepareItems(first: Int, interval: Int, page: Int, adapter: ArrayRecyclerAdapter<*>, items: List<AdHolderBean>?) {
        JsonLoader.prepareItems(first, interval, page, adapter, items)
    }
}
