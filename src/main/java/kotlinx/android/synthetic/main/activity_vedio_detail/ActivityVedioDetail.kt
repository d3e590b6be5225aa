/*
 * Gives an Activity typed getters for the views of the video detail layout. Each read runs
 * findViewById again, so nothing is cached and every use repeats the lookup.
 */
package kotlinx.android.synthetic.main.activity_vedio_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prisanex.wau.R
import com.prisanex.wau.widget.VideoPreviewView

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.imgMediaPreview: ImageView get() = findViewById(R.id.imgMediaPreview)
/**
 * The view with this id must be a VideoPreviewView, or reading the property fails with a cast
 * error.
 */
val Activity.svv_shortvideo_play: VideoPreviewView get() = findViewById(R.id.svv_shortvideo_play)
val Activity.layoutDownload: LinearLayout get() = findViewById(R.id.layoutDownload)
val Activity.layoutDownloading: LinearLayout get() = findViewById(R.id.layoutDownloading)
val Activity.imgRotate: ImageView get() = findViewById(R.id.imgRotate)
val Activity.tv_downloading: TextView get() = findViewById(R.id.tv_downloading)
val Activity.imgPreview: ImageView get() = findViewById(R.id.imgPreview)
val Activity.tv_set: TextView get() = findViewById(R.id.tv_set)
val Activity.bannerContainer: FrameLayout get() = findViewById(R.id.bannerContainer)
