/*
 * Shows a two-column, paged grid of 3D live wallpapers for one listing chosen by an integer order.
 * initData reads the order, derives a cache key and page size, and starts the first load. buildUrl
 * uses the current page to request data, and onDataLoaded parses, filters and appends the result.
 * The page counter is shared state: a refresh resets it to 0, onLoadMore increments it before
 * loading, and onLoadError steps it back after a failed later page. Tapping an item opens the
 * detail screen with only the items that carry no ad info.
 */
package com.prisanex.wau.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerListeners
import com.base.library.easyrecyclerview.decoration.SpaceItemDecoration
import com.base.library.utils.utilcode.util.DimensionUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.ThreeDDetailActivity
import com.prisanex.wau.activity.base.BaseNetFragment
import com.prisanex.wau.adapter.ThreeDAdapter
import com.prisanex.wau.bean.network.ModelGroup
import com.prisanex.wau.bean.network.EffectPaths.getWallpaperFilePath
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.network.NetworkClient
import com.prisanex.wau.network.ServerUrls
import kotlinx.android.synthetic.main.fragment_3d.*

class ThreeDFragment : BaseNetFragment(),
                       RecyclerListeners.LoadMoreListener {

    companion object ThreeDFragmentFactory {
        fun newInstance(order: Int): ThreeDFragment {
            val fragment = ThreeDFragment()
            val args = Bundle()
            args.putInt("wallpaper_order", order)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getRecyclerView(): EasyRecyclerView? {
        return erc
    }

    override fun getLayoutId(): Int = R.layout.fragment_3d

    // Set in initData before the first loadData call. The refresh and load-more paths reuse the
    // same key.
    lateinit var key: String

    override fun onNetworkRetry() {
    }

    // Order 2 uses the feed URL, order 0 uses trending, and any other value uses premium. The
    // offset is page * pageSize, so page 3 with pageSize 50 requests offset 150.
    override fun buildUrl(): String? {
        return when (order) {
            2 -> {
                NetworkClient.fetchBody(
                        ServerUrls.feedUrl + "offset=${page * pageSize}&limit=$pageSize&sort_by=0")
            }

            0 -> {
                // trending
                NetworkClient.fetchBody(
                        ServerUrls.trendingUrl + "offset=${page * pageSize}&limit=$pageSize&sort_by=0")
            }
            else -> {
                //vip
                NetworkClient.fetchBody(
                        ServerUrls.premiumUrl + "deal=True&offset=${page * pageSize}&limit=$pageSize&sort_by=0")

            }
        }

    }

    private val adapter by lazy { ThreeDAdapter(context) }

    private var page = 0

    // Stays 1 when the argument is missing, which selects the premium URL and the "d3_vip" key.
    private var order: Int = 1

    //3d live wallpaper item count
    private var pageSize: Int = 20

    override fun onDataLoaded(json: String, refresh: Boolean) {
        try {
            val parsed = GsonHolder.fromJson(json, ModelGroup::class.java)
            // Entries whose index is 1 are dropped, each remaining entry is unwrapped to its
            // model, and models with null layers are discarded. For example, entries with index 0,
            // 1 and 2, where entry 2 has no layers, leave only the model of entry 0.
            val result = parsed.items.asSequence()
                .filter { it.index != 1 }
                .map { it.model }
                .filter { item -> item.layers != null }
                .toMutableList()

            // Each kept model has its description replaced by its wallpaper file path. Each of its
            // layers then resolves its paths using that model.
            result.forEach { current ->
                current.description = getWallpaperFilePath(current)
                current.layers.forEach { layer ->
                    layer.resolvePaths(current)
                }
            }

            // Page 0 means the first load or a pull-to-refresh, so the old rows are removed. Any
            // later page is appended to what is already shown.
            if (page == 0) {
                adapter.clear()
            }

            prepareItems(8, 24, page, adapter, result)
            adapter.addAll(result)

        } catch (e: Exception) {
            // Unreadable data counts as a failed load.
            onLoadError(refresh)
        }
    }

    // A failed later page is rolled back so the next onLoadMore requests the same offset again.
    // For example, page 2 fails, page becomes 1, and the next ++page asks for page 2 again. A
    // failure on page 0 shows the error view instead.
    override fun onLoadError(refresh: Boolean) {
        if (page > 0) {
            page--

        } else {
            erc.showError()
        }
    }

    override fun initData() {

        order = arguments.getInt("wallpaper_order", 1)

        key = when (order) {
            2 -> {
                "d3_recent"
            }
            0 -> {
                "d3_hot"
            }
            else -> "d3_vip"
        }

        // The feed listing pages by 20 and the other listings by 50, which changes the offset step
        // in buildUrl.
        pageSize = if (order == 2) 20 else 50

        loadData(true, true, key, true)
    }

    override fun initView() {
        erc.setLayoutManager(GridLayoutManager(context, 2))
        erc.setAdapter(adapter)
        // The 6dp spacing is applied to the outer edges too, but not around header or footer rows.
        val itemDecoration = SpaceItemDecoration(DimensionUtil.dpToPx(6.0f))
        itemDecoration.setPaddingEdgeSide(true)
        itemDecoration.setPaddingStart(true)
        itemDecoration.setPaddingHeaderFooter(false)
        erc.addItemDecoration(itemDecoration)
        adapter.setOnItemClickListener(object : RecyclerListeners.ItemClickListener {
            override fun onItemClick(position: Int) {
                val items = adapter.allData
                val clicked = items[position]
                // The click position indexes allData, which still holds ad items, while the detail
                // screen receives only the non-ad items. The index is therefore recomputed: with
                // [A, ad, B], clicking B at position 2 opens index 1 of [A, B].
                val wallpapers = ArrayList(items.filter { !it.hasAdInfo() })
                val currentPos = wallpapers.indexOf(clicked)
                ThreeDDetailActivity.start(context, wallpapers, currentPos)
            }
        })

        erc.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting to 0 makes buildUrl request offset 0 and makes onDataLoaded clear the
                // existing rows.
                page = 0
                loadData(false, true, key, true)
            }
        })
        erc.setEmptyView(R.layout.layout_empty_view)
        erc.setErrorView(R.layout.layout_error)
       erc.showProgress()

        // Registers this fragment as the listener, so reaching the load-more footer calls
        // onLoadMore.
        adapter.setLoadMore(R.layout.view_load_more, this)

    }

    override fun onLoadMore() {
        // The page is incremented before loading so that buildUrl computes the offset of the next
        // page.
        ++page
        loadData(false,false, key,false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
