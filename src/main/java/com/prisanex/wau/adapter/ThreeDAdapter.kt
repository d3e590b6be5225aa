package com.prisanex.wau.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.bean.network.WPModel

/**
 * The 3D wallpapers in two columns; an ad slot takes the whole row.
 */
class ThreeDAdapter(context: Context) : BaseWallpaperAdapter<WPModel>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> = ThreeDViewHolder(parent)

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == 1) 2 else 1
    }

    class ThreeDViewHolder(parent: ViewGroup) : RecyclerViewHolder<WPModel>(parent, R.layout.item_3d) {
        private val thumbnail: ImageView = `$`(R.id.imgThumb)
        private val nameView: TextView = `$`(R.id.tvName)

        override fun bind(data: WPModel) {
            nameView.text = data.coverUrl
            Glide.with(context).load(data.description)
                    .apply(RequestOptions().placeholder(ColorDrawable(Color.DKGRAY)))
                    .into(thumbnail)
        }
    }
}
