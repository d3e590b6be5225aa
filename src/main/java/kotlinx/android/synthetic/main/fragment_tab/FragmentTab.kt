/*
 * Gives a Fragment typed getters for the title, tab strip and pager of the tab layout. Each is
 * resolved through the fragment's view when read, so each throws while that view is null.
 */
package kotlinx.android.synthetic.main.fragment_tab

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.prisanex.wau.R

val Fragment.tv_title: TextView get() = view!!.findViewById(R.id.tv_title)
val Fragment.tab_layout_channel_title: TabLayout get() = view!!.findViewById(R.id.tab_layout_channel_title)
val Fragment.view_pager_channel: ViewPager get() = view!!.findViewById(R.id.view_pager_channel)
