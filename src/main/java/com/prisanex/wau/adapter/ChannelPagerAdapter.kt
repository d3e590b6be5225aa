/*
 * Chooses each page's fragment from the channel type and the page index. FragmentPagerAdapter
 * calls getItem only for a page it has not created yet.
 */
package com.prisanex.wau.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.prisanex.wau.fragment.ThreeDFragment
import com.prisanex.wau.fragment.hd.StaticCategoryFragment
import com.prisanex.wau.fragment.hd.StaticFragment

/**
 * One page per title: the 3D orders 0 hot, 1 vip, 2 recent; the static hot and recent lists and
 * then the categories.
 */
class ChannelPagerAdapter(private val type: String?, private val titles: Array<String>, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

    /**
     * Any type other than "type_static", null included, gives the 3D pages, which receive their
     * index as the order.
     */
    override fun getItem(position: Int): Fragment = if (type == "type_static") {
        // Indices 0 and 1 pass their index to StaticFragment; every later index gets a new
        // StaticCategoryFragment.
        if (position < 2) StaticFragment.newInstance(position) else StaticCategoryFragment()
    } else {
        ThreeDFragment.newInstance(position)
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
