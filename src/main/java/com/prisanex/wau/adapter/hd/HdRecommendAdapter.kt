package com.prisanex.wau.adapter.hd

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import android.widget.ImageView
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.activity.hd.HDSetWallpaperActivity
import com.prisanex.wau.adapter.BaseWallpaperAdapter
import com.prisanex.wau.bean.hd.Wallpaper
import java.util.Random

class HdRecommendAdapter(context: Context) : BaseWallpaperAdapter<Wallpaper>(context) {

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // items of view type 1 take two spans
            return if (getItemViewType(position) == 1) {
                2
            } else {
                1
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> {
        return HdRecommendViewHolder(parent, Random())
    }

    class HdRecommendViewHolder(parent: ViewGroup,
                                private val random: Random) : RecyclerViewHolder<Wallpaper>(
            parent,
            R.layout.item_hd_recommend) {

        private var thumbnail: ImageView = `$`(R.id.imgThumb)

        @SuppressLint("ResourceType")
        override fun bind(data: Wallpaper) {
           Glide.with(context).load(data.thumbnailUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions().placeholder(ColorDrawable(Color.rgb(random.nextInt(256),
                                                                    random.nextInt(256),
                                                                    random.nextInt(
                                                                            256)))))
                    .into(thumbnail)
            thumbnail.setOnClickListener {
                HDSetWallpaperActivity.start(context, adapter.allData as ArrayList<Wallpaper>, dataPosition)
            }
        }
    }
}
