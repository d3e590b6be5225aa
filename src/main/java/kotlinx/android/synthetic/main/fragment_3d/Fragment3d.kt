/*
 * Fragment getter for the list view; it throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_3d

import android.support.v4.app.Fragment
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R

val Fragment.erc: EasyRecyclerView get() = view!!.findViewById(R.id.erc)
