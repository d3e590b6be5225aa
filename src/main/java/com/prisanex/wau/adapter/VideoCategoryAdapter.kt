package com.prisanex.wau.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.base.util.ActivityLauncher
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.activity.VideoActivity
import com.prisanex.wau.activity.VideoDetailActivity
import com.prisanex.wau.bean.WallpaperSectionsBean
import java.util.Random

class VideoCategoryAdapter(context: Context) : BaseWallpaperAdapter<WallpaperSectionsBean.SubEntryBean>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> {
        return VideoCategoryViewHolder(parent, Random())
    }

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = null

    class VideoCategoryViewHolder(parent: ViewGroup, private val random: Random) : RecyclerViewHolder<WallpaperSectionsBean.SubEntryBean>(parent, R.layout.item_video_category) {
        private var firstImage: ImageView = `$`(R.id.imgFirst)
        private var secondImage: ImageView = `$`(R.id.imgSecond)
        private var thirdImage: ImageView = `$`(R.id.imgThird)
        private var categoryName: TextView = `$`(R.id.category_name)
        private var moreView: TextView = `$`(R.id.tvMore)

        @SuppressLint("ResourceType")
        override fun bind(data: WallpaperSectionsBean.SubEntryBean) {
            moreView.setOnClickListener {
                val args = Bundle()
                args.putString("name", data.title)
                args.putString("key", data.entries[0].tags[0])
                ActivityLauncher.start(context, VideoActivity::class.java, args)
            }
            firstImage.setOnClickListener {
                val args = Bundle()
                args.putString("name", data.entries[0].tags[0])
                args.putParcelable("wallpaper", data.entries[0])
                ActivityLauncher.start(context, VideoDetailActivity::class.java, args)
            }
            secondImage.setOnClickListener {
                val args = Bundle()
                args.putString("name", data.entries[1].tags[0])
                args.putParcelable("wallpaper", data.entries[1])
                ActivityLauncher.start(context, VideoDetailActivity::class.java, args)
            }
            thirdImage.setOnClickListener {
                val args = Bundle()
                args.putString("name", data.entries[2].tags[0])
                args.putParcelable("wallpaper", data.entries[2])
                ActivityLauncher.start(context, VideoDetailActivity::class.java, args)
            }
            categoryName.text = data.title
            Glide.with(context).load(data.entries[0].url)
                    .apply(RequestOptions().placeholder( ColorDrawable(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))))
                    .into(firstImage)
            Glide.with(context).load(data.entries[1].url)
                    .apply(RequestOptions().placeholder( ColorDrawable(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))))
                    .into(secondImage)
            Glide.with(context).load(data.entries[2].url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions().placeholder( ColorDrawable(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))))
                    .into(thirdImage)
        }

    }
}
