/*
 * Activity getter for the video layout's list view, which is looked up again on every read.
 */
package kotlinx.android.synthetic.main.activity_video

import android.app.Activity
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R

val Activity.erc: EasyRecyclerView get() = findViewById(R.id.erc)
