package com.prisanex.wau.adapter.hd

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.adapter.BaseWallpaperAdapter
import com.prisanex.wau.bean.hd.Categories
import java.util.Random

class HdCategoryAdapter(context: Context) : BaseWallpaperAdapter<Categories.CategoriesItem>(
        context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> {
        return HdCategoryViewHolder(parent, Random())
    }

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = null

    class HdCategoryViewHolder(parent: ViewGroup,
                               private val random: Random) : RecyclerViewHolder<Categories.CategoriesItem>(
            parent,
            R.layout.item_hd_categary) {

        private var thumbnail: ImageView = `$`(R.id.imgThumb)

        private var nameView: TextView = `$`(R.id.tvName)

        @SuppressLint("ResourceType")
        override fun bind(data: Categories.CategoriesItem) {
            Glide.with(context).load(data.thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions().placeholder(ColorDrawable(Color.rgb(random.nextInt(256),
                                                                      random.nextInt(
                                                                              256),
                                                                      random.nextInt(256)))))
                    .into(thumbnail)
            if (data.langText.isNullOrEmpty()) {
                nameView.text = data.categoryName
            } else {
                nameView.text = data.langText
            }
        }

    }
}
