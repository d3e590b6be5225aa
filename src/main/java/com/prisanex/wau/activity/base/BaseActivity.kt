package com.prisanex.wau.activity.base

import android.os.Bundle
import com.base.library.base.util.ActivityUtils
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.prisanex.wau.bean.AdHolderBean

/**
 * Sets the layout, then runs initData and initView; bundle holds the intent's extras. List screens
 * load through loadData, as BaseNetFragment does, but keep no text for a later start: each start
 * shows its own page or the error.
 */
abstract class BaseActivity : SwipeBackBaseActivity() {
    lateinit var bundle: Bundle

    abstract fun getLayoutId(): Int

    abstract fun initData()

    abstract fun initView()

    open fun getRecyclerView(): EasyRecyclerView? = null

    open fun onVisible() {}

    open fun buildUrl(): String? = null

    open fun onDataLoaded(json: String, refresh: Boolean) {}

    open fun onLoadError(refresh: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = intent.extras ?: Bundle()
        setContentView(getLayoutId())
        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    fun loadData(isRefresh: Boolean, isFirst: Boolean, key: String) {
        JsonLoader.load(isRefresh, isFirst, key, false, ::getRecyclerView, { ActivityUtils.isAlive(this) },
                ::buildUrl, ::onDataLoaded, ::onLoadError)
    }

    fun prepareItems(first: Int, interval: Int, page: Int, adapter: ArrayRecyclerAdapter<*>, items: List<AdHolderBean>?) {
        JsonLoader.prepareItems(first, interval, page, adapter, items)
    }
}
