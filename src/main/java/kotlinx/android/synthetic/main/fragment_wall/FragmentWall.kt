/*
 * Fragment getters for the wall layout's title and list. Both read view!!, so they only work
 * between view creation and destruction.
 */
package kotlinx.android.synthetic.main.fragment_wall

import android.support.v4.app.Fragment
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R

val Fragment.tv_title: TextView get() = view!!.findViewById(R.id.tv_title)
val Fragment.erc: EasyRecyclerView get() = view!!.findViewById(R.id.erc)
