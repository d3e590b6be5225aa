/*
 * Shows a two-column grid of HD wallpapers, either the hot or the recent list depending on the
 * order argument, and pages through it 30 items at a time. The base fragment's loadData asks
 * buildUrl for data. Here buildUrl runs the blocking Retrofit request in fetchWallpapers and
 * returns the response as JSON, not an address. onDataLoaded then parses it, keeps valid items and
 * fills the adapter. The page field is shared by every path: refresh resets it to 0, onLoadMore
 * raises it before loading, and onLoadError lowers it again after a failed later page.
 */
package com.prisanex.wau.fragment.hd

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerListeners
import com.base.library.easyrecyclerview.decoration.SpaceItemDecoration
import com.base.library.utils.utilcode.util.DimensionUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.base.BaseNetFragment
import com.prisanex.wau.adapter.hd.HdWallpaperListAdapter
import com.prisanex.wau.api.DeviceInfo
import com.prisanex.wau.api.CategoryApi
import com.prisanex.wau.bean.hd.WallPapersInfo
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.network.ServerUrls
import kotlinx.android.synthetic.main.fragment_static.*
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StaticFragment : BaseNetFragment(), RecyclerListeners.LoadMoreListener {

    private val adapter: HdWallpaperListAdapter by lazy { HdWallpaperListAdapter(context) }
    /**
     * 0 selects the hot list and any other value the recent one.
     */
    private var order: Int = 0
    lateinit var key: String
    /**
     * Zero-based page index; the request offset is page times 30, so page 2 asks from offset 60.
     */
    private var page: Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_static

    override fun getRecyclerView(): EasyRecyclerView? = recycleView

    /**
     * Returns the fetched list as JSON, or null when the request fails or the status is not
     * successful.
     */
    override fun buildUrl(): String? = fetchWallpapers(order, page * 30)

    override fun onDataLoaded(json: String, isRefresh: Boolean) {
        // Clearing only on page 0 makes a refresh replace the list while load-more appends to it;
        // the clear happens before parsing, so a bad first page leaves the grid empty.
        if (page == 0) adapter.clear()
        try {
            val info = GsonHolder.fromJson(json, WallPapersInfo::class.java)
            // A null wallpapers list skips adding altogether.
            val items = info.wallpapers?.filter { it.isValid() }
            items?.let {
                prepareItems(8, 24, page, adapter, it)
                adapter.addAll(it)
            }
        } catch (e: Exception) {}
    }

    override fun onAllLoaded() {}

    override fun onLoadError(isRefresh: Boolean) {
        // Undoes the increment from onLoadMore so the next attempt asks for the same offset; only
        // a failed first page shows the error view.
        if (page > 0) page--
        else recycleView.showError()
    }

    override fun initData() {
        // Read from the arguments written by newInstance, defaulting to the hot list.
        order = arguments.getInt("wallpaper_order", 0)
        key = if (order == 0) "static_hot" else "static_recent"
        loadData(isRefresh = true, isFirst = true, key = key, showLoading = true)
    }

    override fun initView() {
        recycleView.setLayoutManager(GridLayoutManager(context, 2))
        recycleView.setAdapter(adapter)
        val itemDecoration = SpaceItemDecoration(DimensionUtil.dpToPx(8f))
        itemDecoration.setPaddingEdgeSide(true)
        itemDecoration.setPaddingStart(true)
        itemDecoration.setPaddingHeaderFooter(false)
        recycleView.addItemDecoration(itemDecoration)
        recycleView.setRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {
                // Back to 0 so the offset restarts and onDataLoaded clears the old items.
                page = 0
                loadData(isRefresh = false, isFirst = true, key = key, showLoading = true)
            }
        )
        recycleView.setEmptyView(R.layout.layout_empty_view)
        recycleView.setErrorView(R.layout.layout_error)
        recycleView.showProgress()
        adapter.setLoadMore(R.layout.view_load_more, this)
    }

    /**
     * Builds a new Retrofit client on each call and blocks the calling thread in execute.
     */
    fun fetchWallpapers(type: Int, offset: Int): String? {
        // 102 requests the hot list, 101 the recent one
        val serviceType = if (type == 0) 102 else 101
        try {
            val api = Retrofit.Builder()
                .baseUrl(ServerUrls.hdApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient())
                .build()
                .create(CategoryApi::class.java)
            val response = api.loadWallpaperListV3(
                "1",
                DeviceInfo.lan,
                DeviceInfo.appLan,
                DeviceInfo.net.toString(),
                DeviceInfo.androidId,
                DeviceInfo.brand,
                DeviceInfo.model,
                DeviceInfo.osv,
                DeviceInfo.apiLevel,
                DeviceInfo.appVersion,
                DeviceInfo.mcc,
                DeviceInfo.mnc,
                DeviceInfo.vga,
                serviceType.toString(),
                "30",
                offset.toString()
            ).execute()
            // The body is turned back into JSON so onDataLoaded can parse it with the same
            // GsonHolder; a null body also yields null.
            return if (response.isSuccessful) response.body()?.let { GsonHolder.toJson(it) } else null
        } catch (e: Exception) {
            return null
        }
    }

    override fun onLoadMore() {
        // Incremented before loading so buildUrl reads the new offset; onLoadError undoes it.
        page++
        loadData(isRefresh = false, isFirst = false, key = key, showLoading = false)
    }

    companion object {
        /**
         * Stores order in the arguments under "wallpaper_order" so initData can read it back.
         */
        fun newInstance(order: Int): StaticFragment {
            return StaticFragment().apply {
                arguments = Bundle().apply {
                    putInt("wallpaper_order", order)
                }
            }
        }
    }
}
