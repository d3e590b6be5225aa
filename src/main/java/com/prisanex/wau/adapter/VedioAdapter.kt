package com.prisanex.wau.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.bean.EntriesBean

/**
 * The video wallpapers of one tag in three columns; an ad slot takes the whole row.
 */
class VedioAdapter(context: Context) : BaseWallpaperAdapter<EntriesBean>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> = VideoViewHolder(parent)

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == 1) 3 else 1
    }

    class VideoViewHolder(parent: ViewGroup) : RecyclerViewHolder<EntriesBean>(parent, R.layout.item_video) {
        private val thumbnail: ImageView = `$`(R.id.imgThumb)

        override fun bind(data: EntriesBean) {
            Glide.with(context).load(data.url)
                    .apply(RequestOptions().placeholder(ColorDrawable(Color.DKGRAY)))
                    .into(thumbnail)
        }
    }
}
