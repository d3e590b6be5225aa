package com.prisanex.wau.activity.hd

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.MenuItem
import com.base.library.base.util.ActivityLauncher
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerListeners
import com.base.library.easyrecyclerview.decoration.SpaceItemDecoration
import com.base.library.utils.utilcode.util.DimensionUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.base.BaseActivity
import com.prisanex.wau.adapter.hd.HdRecommendAdapter
import com.prisanex.wau.api.CategoryApi
import com.prisanex.wau.api.DeviceInfo
import com.prisanex.wau.bean.hd.Categories
import com.prisanex.wau.bean.hd.WallPapersInfo
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.network.ServerUrls
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Paged grid of the wallpapers of one category; a tap opens HDSetWallpaperActivity.
 */
class HDCategoryListActivity : BaseActivity(), RecyclerListeners.LoadMoreListener {

    private val adapter: HdRecommendAdapter by lazy { HdRecommendAdapter(this) }
    private lateinit var category: Categories.CategoriesItem
    private lateinit var key: String
    private lateinit var erc: EasyRecyclerView
    /**
     * Zero-based page; buildUrl sends offset page * 30.
     */
    private var page = 0

    override fun getLayoutId(): Int = R.layout.activity_hd_category_list

    override fun getRecyclerView(): EasyRecyclerView? = erc

    override fun buildUrl(): String? {
        // Runs off the main thread; any failure gives null.
        return try {
            val api = Retrofit.Builder()
                .baseUrl(ServerUrls.hdApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient())
                .build()
                .create(CategoryApi::class.java)
            // The count "30" must stay equal to the page size in the offset.
            val response = api.loadWallpaperList(
                "1", DeviceInfo.lan, DeviceInfo.appLan, DeviceInfo.net.toString(),
                DeviceInfo.androidId, DeviceInfo.brand, DeviceInfo.model, DeviceInfo.osv, DeviceInfo.apiLevel,
                DeviceInfo.appVersion, DeviceInfo.mcc, DeviceInfo.mnc, DeviceInfo.vga, "105",
                category.categoryId.toString(), "30", (page * 30).toString()
            ).execute()
            if (response.isSuccessful) response.body()?.let { GsonHolder.toJson(it) } else null
        } catch (_: Exception) { null }
    }

    override fun onDataLoaded(json: String, refresh: Boolean) {
        // A page-0 result replaces the list; later pages append to it.
        if (page == 0) adapter.clear()
        try {
            val info = GsonHolder.fromJson(json, WallPapersInfo::class.java)
            val items = info.wallpapers?.filter { it.isValid() }
            if (items != null) {
                prepareItems(8, 24, page, adapter, items)
                adapter.addAll(items)
            }
        } catch (_: Exception) {}
    }

    override fun onLoadError(refresh: Boolean) {
        // Stepping back lets the next load-more retry the same offset; a failed first page shows
        // the error view.
        if (page > 0) page--
        else erc.showError()
    }

    override fun initData() {
        category = bundle.getParcelable("category")
        key = "static_category_" + category.categoryId
        loadData(true, true, key)
    }

    override fun initView() {
        supportActionBar!!.title = if (category.langText.isNullOrEmpty()) category.categoryName else category.langText
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        erc = findViewById(R.id.erc) as EasyRecyclerView
        erc.setLayoutManager(GridLayoutManager(this, 2))
        erc.setAdapter(adapter)
        val decoration = SpaceItemDecoration(DimensionUtil.dpToPx(8f))
        decoration.setPaddingEdgeSide(true)
        decoration.setPaddingStart(true)
        decoration.setPaddingHeaderFooter(false)
        erc.addItemDecoration(decoration)
        erc.setRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            page = 0
            loadData(false, true, key)
        })
        erc.setEmptyView(R.layout.layout_empty_view)
        erc.setErrorView(R.layout.layout_error)
        erc.showProgress()
        adapter.setLoadMore(R.layout.view_load_more, this)
    }

    override fun onLoadMore() {
        // Raised before loading so buildUrl reads the new offset; onLoadError undoes it.
        page++
        loadData(false, false, key)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(item: Categories.CategoriesItem, context: Context) {
            val bundle = Bundle()
            bundle.putParcelable("category", item)
            ActivityLauncher.start(context, HDCategoryListActivity::class.java, bundle)
        }
    }
}
