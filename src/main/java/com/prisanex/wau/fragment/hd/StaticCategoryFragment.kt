/*
 * Shows a list of HD categories fetched through a Retrofit API and opens a category's list screen
 * when one is tapped. buildUrl performs the request synchronously and hands the body back as a
 * JSON string. onDataLoaded parses and filters it into the adapter, and onLoadError shows the
 * error view instead.
 */
package com.prisanex.wau.fragment.hd

import android.support.v7.widget.LinearLayoutManager
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerListeners.ItemClickListener
import com.base.library.easyrecyclerview.decoration.SpaceItemDecoration
import com.base.library.utils.utilcode.util.DimensionUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.base.BaseNetFragment
import com.prisanex.wau.activity.hd.HDCategoryListActivity
import com.prisanex.wau.adapter.hd.HdCategoryAdapter
import com.prisanex.wau.api.DeviceInfo
import com.prisanex.wau.api.CategoryApi
import com.prisanex.wau.bean.hd.Categories
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.network.ServerUrls
import kotlinx.android.synthetic.main.fragment_hdcategory.*
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StaticCategoryFragment : BaseNetFragment() {

    val adapter: HdCategoryAdapter by lazy {
        HdCategoryAdapter(context)
    }

    override fun getRecyclerView(): EasyRecyclerView? {
        return recycleView
    }

    override fun buildUrl(): String? {
        return try {
            // A new Retrofit instance and OkHttpClient are built on every call; nothing is kept
            // between loads.
            val retrofit = Retrofit.Builder()
                .baseUrl(ServerUrls.hdApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient())
                .build()
            val categoryApi = retrofit.create(CategoryApi::class.java)
            // execute() blocks the calling thread until the response arrives; the literal
            // arguments are sent unchanged on each call.
            val response = categoryApi.loadCategories(
                "1", DeviceInfo.lan, DeviceInfo.appLan, DeviceInfo.net.toString(),
                DeviceInfo.androidId, DeviceInfo.brand, DeviceInfo.model, DeviceInfo.osv, DeviceInfo.apiLevel,
                DeviceInfo.appVersion, DeviceInfo.mcc, DeviceInfo.mnc, DeviceInfo.vga, "105", "30", "0"
            ).execute()
            if (response.isSuccessful) {
                // The parsed body is serialized back to JSON so it fits the string-based
                // onDataLoaded; a null body, an unsuccessful status or any exception all yield
                // null.
                response.body()?.let { GsonHolder.toJson(it) }
            } else {
                null
            }
        } catch (_: Exception) { null }
    }

    override fun onDataLoaded(json: String, refresh: Boolean) {
        // Parse errors are ignored without a toast, leaving the list as it was.
        try {
            val categories = GsonHolder.fromJson(json, Categories::class.java)
            // Items failing isValid are dropped; if the response has no items list, the adapter
            // keeps its current rows.
            val items = categories.items?.filter { it.isValid() }
            if (items != null) {
                // Each load is the whole list, so it replaces what is shown.
                adapter.clear()
                prepareItems(8, 24, 0, adapter, items)
                adapter.addAll(items)
            }
        } catch (_: Exception) {}
    }

    override fun onLoadError(refreshing: Boolean) {
        recycleView.showError()
    }


    override fun loadData() {
        loadData(true, true, "static_category",true)
    }

    override fun initView() {
        recycleView.setLayoutManager(LinearLayoutManager(context))
        recycleView.adapter = adapter
        val space = DimensionUtil.dpToPx(8f)
        val spaceItemDecoration = SpaceItemDecoration(space)
        spaceItemDecoration.setPaddingEdgeSide(true)
        spaceItemDecoration.setPaddingStart(true)
        spaceItemDecoration.setPaddingHeaderFooter(false)
        recycleView.addItemDecoration(spaceItemDecoration)
        recycleView.setRefreshListener {
            // Refresh passes false as its first argument, where the first load in loadData passes
            // true.
            loadData(false, true, "static_category",true)
        }
        adapter.setOnItemClickListener(ItemClickListener {
            // The clicked item itself is passed to HDCategoryListActivity.start together with the
            // context.
            HDCategoryListActivity.start(adapter.getItem(it), context)
        })

        recycleView.setEmptyView(R.layout.layout_empty_view)
        recycleView.setErrorView(R.layout.layout_error)
        recycleView.showProgress()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hdcategory
    }
}
