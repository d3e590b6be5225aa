/*
 * Shows a tab strip above a pager of wallpaper categories, where the category list depends on a
 * type string stored in the fragment arguments. newInstance stores that type, and setupPager reads
 * it back to pick a title array and build the pager adapter. initView first routes title clicks to
 * the hosting activity. It then links the tab layout to the pager, and only after that installs
 * the adapter. adjustTabPadding reaches into the tab layout's internal strip by reflection and
 * gives each tab view an equal share of the width plus dp-based side margins.
 */
package com.prisanex.wau.fragment

import android.content.res.Resources
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.base.library.base.util.ResourceUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.base.BaseLazyFragment
import com.prisanex.wau.adapter.ChannelPagerAdapter
import com.prisanex.wau.app.WallpaperApp
import kotlinx.android.synthetic.main.fragment_tab.*

class TabFragment : BaseLazyFragment() {

    companion object TabFragmentFactory {
        /**
         * The type is stored under "wallpaper_type". It must be a value setupPager understands:
         * "type_static" selects static categories, and any other value, including a missing one,
         * selects the 3D list.
         */
        fun newInstance(type: String): TabFragment {
            val fragment = TabFragment()
            val args = Bundle()
            args.putString("wallpaper_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_tab


    override fun onLazyInit() {
    }

    override fun initView() {
        // The cast assumes the host is MainActivity. Any other host makes the click throw a
        // ClassCastException.
        tv_title.setOnClickListener(View.OnClickListener {
            (activity as MainActivity).onTitleClick()
        })
        setupTabLayout()
        setupPager()
    }

    override fun setupPager() {
        super.setupPager()

        val wallpaperType = arguments.getString("wallpaper_type")
        val titles = if (wallpaperType == "type_static") {
            //normal pictures
            ResourceUtil.getStringArray(WallpaperApp.instance, R.array
                    .static_categories)
        } else {
            //3d live wallpaper
            ResourceUtil.getStringArray(WallpaperApp.instance, R.array
                    .d3_categories)
        }

        // The adapter gets the child fragment manager, so the page fragments are nested inside
        // this fragment rather than the activity. It also receives the same type string and the
        // chosen titles.
        view_pager_channel.adapter = ChannelPagerAdapter(wallpaperType,titles,childFragmentManager)
    }

    private fun setupTabLayout() {

        tab_layout_channel_title.setupWithViewPager(view_pager_channel)

        // Both margins are in dp and are converted to pixels inside adjustTabPadding.
        adjustTabPadding(tab_layout_channel_title,10,10)

    }

    fun adjustTabPadding(tabs: TabLayout, leftMarginInDp: Int, rightMarginInDp: Int) {
        var tabStrip: LinearLayout? = null
        try {
            // the tab views live in TabLayout's private strip layout
            val tabLayoutClazz = tabs.javaClass
            // The field is looked up by its private name on the runtime TabLayout class. If it is
            // absent, the exception is only printed and tabStrip stays null.
            val tabStripField = tabLayoutClazz.getDeclaredField("mTabStrip")
            if (tabStripField != null) {
                tabStripField.setAccessible(true)
            }

            tabStrip = tabStripField?.get(tabs) as LinearLayout
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // The conversion uses the system display metrics, not the activity's. For example, 10dp at
        // density 2.0 becomes 20px, and toInt truncates any fraction.
        val leftMarginInPx = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMarginInDp.toFloat(), Resources.getSystem().displayMetrics).toInt()
        val rightMarginInPx = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginInDp.toFloat(), Resources.getSystem().displayMetrics).toInt()

        for (i in 0 until tabStrip!!.childCount) {
            val tabView = tabStrip.getChildAt(i)

            // Padding is cleared so that the spacing between tabs comes only from the margins set
            // below.
            tabView.setPadding(0,0,0,0)
            // A width of 0 with weight 1.0 makes the strip split its width equally among all tabs.
            // For example, three tabs each get a third of the width, minus their margins.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            layoutParams.leftMargin = leftMarginInPx
            layoutParams.rightMargin = rightMarginInPx
            tabView.layoutParams = layoutParams

            tabView.invalidate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
