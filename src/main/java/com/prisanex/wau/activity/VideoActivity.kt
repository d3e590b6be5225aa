/*
 * Shows a three-column grid of wallpaper entries for one tag, loading further pages as the user
 * scrolls. The field page is the shared state: buildUrl reads it at request time, onDataLoaded
 * clears the adapter when it is 1, load-more raises it, refresh resets it and a failed load lowers
 * it. Tapping an item opens VideoDetailActivity with that entry.
 */
package com.prisanex.wau.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.MenuItem
import com.base.library.base.util.ActivityLauncher
import com.base.library.base.util.ToastUtil
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerListeners
import com.base.library.easyrecyclerview.decoration.SpaceItemDecoration
import com.base.library.utils.utilcode.util.DimensionUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.base.BaseActivity
import com.prisanex.wau.adapter.VedioAdapter
import com.prisanex.wau.bean.EntriesListBean
import com.prisanex.wau.consent.DeviceInfo
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.network.NetworkClient
import com.prisanex.wau.network.ServerUrls
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : BaseActivity(), RecyclerListeners.LoadMoreListener {
    private val adapter: VedioAdapter by lazy { VedioAdapter(this) }
    // One-based page number sent in the request; it must be changed before loadData so that
    // buildUrl picks up the new value.
    private var page = 1
    override fun getLayoutId() = R.layout.activity_video

    override fun getRecyclerView(): EasyRecyclerView? {
        return findViewById(R.id.erc) as EasyRecyclerView?
    }

    override fun buildUrl(): String? {
        // The current page and the bundle's "key" value are concatenated into the query, so with
        // page 2 the request carries "&page=2".
        val categoryUrl =
            ServerUrls.host("http://api.service.example") + "/shine/wallpapers?q%5Btags_name_eq%5D=" + bundle.get("key") + "&q[s]=hot%20desc&page=" + page + "&package_name=YOUR_PACKAGE_NAME&version_code=27&version_name=1.0.2.7&channel=google&sign=YOUR_SIGN&platform=android&lang=" + DeviceInfo.getSimpleLanguage2() + "&country=" + DeviceInfo.getCountry2() + "&sim=" + DeviceInfo.getSimCountryIso2()
        return NetworkClient.fetchBody(categoryUrl)
    }

    override fun onDataLoaded(json: String, refresh: Boolean) {
        try {
            // Page 1 means a first load or a refresh, so earlier items are dropped; this runs
            // before parsing, so a JSON error on page 1 leaves the grid empty.
            if (page == 1) {
                adapter.clear()
            }
            val infoBean = GsonHolder.fromJson(json, EntriesListBean::class.java)
            val list = infoBean.entries
            prepareItems(12, 24, page - 1, adapter, list)
            adapter.addAll(list)
        } catch (e: Exception) {
            ToastUtil.show(R.string.json_error)
            e.printStackTrace()
        }
    }

    override fun onLoadError(refresh: Boolean) {
        // Stepping back makes the next onLoadMore ask for the same page again: a failure at page 3
        // sets page to 2, and the next scroll requests 3. A first-page failure shows the error
        // view instead.
        if (page > 1) page--
        else erc.showError()
    }

    override fun initData() {
        loadData(true, true, "video_category")
    }

    override fun initView() {
        supportActionBar!!.setTitle(bundle.getString("name"))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        erc.setLayoutManager(GridLayoutManager(this, 3))
        erc.setAdapter(adapter)
        // 8 dp spacing between cells and on the outer edges, but not around a header or footer.
        val decoration = SpaceItemDecoration(DimensionUtil.dpToPx(8.0f))
        decoration.setPaddingEdgeSide(true)
        decoration.setPaddingStart(true)
        decoration.setPaddingHeaderFooter(false)
        erc.addItemDecoration(decoration)
        adapter.setOnItemClickListener(object : RecyclerListeners.ItemClickListener {
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                // The tag is passed on as "name", which the detail screen shows as its title.
                bundle.putString("name", this@VideoActivity.bundle.getString("key"))
                bundle.putParcelable("wallpaper", adapter.getItem(position))
                ActivityLauncher.start(this@VideoActivity, VideoDetailActivity::class.java, bundle)
            }
        })
        erc.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reset first so buildUrl requests page 1 and onDataLoaded clears the old items.
                page = 1
                loadData(false, true, "video_category")
            }
        })
        erc.setEmptyView(R.layout.layout_empty_view)
        erc.setErrorView(R.layout.layout_error)
        erc.showProgress()
        adapter.setLoadMore(R.layout.view_load_more, this)
        adapter.setLoadMore(R.layout.view_load_more, this)
    }

    override fun onLoadMore() {
        // Advance before loading; onLoadError undoes this if the request fails.
        page += 1
        loadData(false, false, "video_category")
    }

    override fun onVisible() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
