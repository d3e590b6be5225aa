/*
 * Activity getters for the views of the 3D preview screen. Each read performs a fresh
 * findViewById, so code that uses a view several times can keep it in a local variable.
 */
package kotlinx.android.synthetic.main.wallpaper_preview_3d

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.prisanex.wau.R

val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.author: TextView get() = findViewById(R.id.author)
val Activity.sufaceContainer: FrameLayout get() = findViewById(R.id.sufaceContainer)
val Activity.returnButton: ImageView get() = findViewById(R.id.returnButton)
