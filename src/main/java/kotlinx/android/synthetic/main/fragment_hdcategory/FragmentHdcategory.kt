/*
 * Fragment getter for the list view, found again on each read; the !! throws before the view
 * exists or after it is gone.
 */
package kotlinx.android.synthetic.main.fragment_hdcategory

import android.support.v4.app.Fragment
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R

val Fragment.recycleView: EasyRecyclerView get() = view!!.findViewById(R.id.recycleView)
