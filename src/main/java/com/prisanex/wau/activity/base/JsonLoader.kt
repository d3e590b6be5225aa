package com.prisanex.wau.activity.base

import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.callanex.ads.AdInfo
import com.callanex.util.SharedPrefs
import com.prisanex.wau.bean.AdHolderBean
import com.prisanex.wau.business.util.BackgroundTasks

/**
 * The load cycle of the list screens. Where keep is set, a start (isRefresh) shows the text kept
 * under key at once when there is one. buildUrl then runs on a worker, and on the main thread its
 * text reaches onDataLoaded when it differs from the text shown (kept under key when keep is set
 * and it is a first page), or onLoadError when there is none and nothing was shown.
 */
internal object JsonLoader {
    private const val CACHE = "json_cache"

    fun load(isRefresh: Boolean, isFirst: Boolean, key: String, keep: Boolean, list: () -> EasyRecyclerView?, alive: () -> Boolean,
             buildUrl: () -> String?, onDataLoaded: (String, Boolean) -> Unit, onLoadError: (Boolean) -> Unit,
             onAllLoaded: () -> Unit = {}) {
        val cached = if (isRefresh && keep) SharedPrefs.getString(key, null, CACHE) else null
        if (cached != null) {
            BackgroundTasks.post { if (alive()) deliver(cached, isRefresh, list(), onDataLoaded) {} }
        }
        BackgroundTasks.execute(true) {
            val json = buildUrl()
            BackgroundTasks.post {
                if (!alive()) return@post
                list()?.setRefreshing(false)
                if (json == null) {
                    if (cached == null) onLoadError(isRefresh)
                } else if (json != cached) {
                    if (isFirst && keep) SharedPrefs.putString(key, json, CACHE)
                    deliver(json, isRefresh, list(), onDataLoaded, if (isFirst) ({}) else onAllLoaded)
                }
            }
        }
    }

    private fun deliver(json: String, isRefresh: Boolean, list: EasyRecyclerView?,
                        onDataLoaded: (String, Boolean) -> Unit, onAllLoaded: () -> Unit) {
        val before = list?.adapter?.itemCount
        onDataLoaded(json, isRefresh)
        val after = list?.adapter?.itemCount
        if (after == 0) list?.showEmpty()
        // A later page that adds nothing means every page is in.
        if (list != null && before == after) onAllLoaded()
    }

    /**
     * Marks the ad slots among a page's items: the first at position first, then every interval
     * positions, counted over the whole list (page 0 starts the count afresh).
     */
    fun prepareItems(first: Int, interval: Int, page: Int, adapter: ArrayRecyclerAdapter<*>, items: List<AdHolderBean>?) {
        val offset = if (page == 0) 0 else adapter.count
        items?.forEachIndexed { index, item ->
            val position = offset + index
            if (position >= first && (position - first) % interval == 0) item.setAdInfo(AdInfo())
        }
    }
}
