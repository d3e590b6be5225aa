package com.prisanex.wau.activity.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Builds its view from getLayoutId and initView, and runs onLazyInit once, the first time the page
 * is both created and visible to the user.
 */
abstract class BaseLazyFragment : Fragment() {
    private var viewCreated = false
    private var initialized = false

    abstract fun getLayoutId(): Int

    open fun onLazyInit() {
        initData()
    }

    open fun initData() {}

    open fun initView() {}

    open fun setupPager() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initView()
        lazyInit()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
    }

    private fun lazyInit() {
        if (viewCreated && userVisibleHint && !initialized) {
            initialized = true
            onLazyInit()
        }
    }
}
