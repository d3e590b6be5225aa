package com.prisanex.wau.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.bean.WallpaperSectionsBean

/**
 * The slideshow above the video rows: one slide per section, shown by its first wallpaper.
 */
class SlideshowAdapter(context: Context, items: List<WallpaperSectionsBean.SubEntryBean>) :
        ArrayRecyclerAdapter<WallpaperSectionsBean.SubEntryBean>(context, items) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> = SlideViewHolder(parent)

    class SlideViewHolder(parent: ViewGroup) : RecyclerViewHolder<WallpaperSectionsBean.SubEntryBean>(parent, R.layout.item_slide) {
        private val thumbnail: ImageView = `$`(R.id.imgThumb)
        private val titleView: TextView = `$`(R.id.tvName)

        override fun bind(data: WallpaperSectionsBean.SubEntryBean) {
            titleView.text = data.title
            Glide.with(context).load(data.entries[0].url)
                    .apply(RequestOptions().placeholder(ColorDrawable(Color.DKGRAY)))
                    .into(thumbnail)
        }
    }
}
