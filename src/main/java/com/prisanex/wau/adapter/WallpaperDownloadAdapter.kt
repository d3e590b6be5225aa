package com.prisanex.wau.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.util.FileChecker
import java.util.ArrayList
import java.util.Random

/**
 * 下载项adapter
 */

class WallpaperDownloadAdapter(context: Context, wallpapers: List<Any>) : ArrayRecyclerAdapter<Any>(context, wallpapers) {
    private var editMode: Boolean = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    val isEditMode: Boolean
        get() = editMode

    fun selectAll() {
        // Items ticked before are not added a second time.
        deleteWallpaper.clear()
        deleteWallpaper.addAll(getAllData())
    }


    fun clearSelection() {
        deleteWallpaper.clear()
    }


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<*> {
        return DownloadViewHolder(parent, Random())
    }

    inner class DownloadViewHolder(parent: ViewGroup, private val random: Random) : RecyclerViewHolder<Any>(parent, R.layout.item_download) {
        private val icon: ImageView = `$`(R.id.downloadIcon)
        private val title: TextView = `$`(R.id.downloadTitle)
        private val downloaded: TextView = `$`(R.id.downloaded)
        private val checkBox: CheckBox = `$`(R.id.downloadCheckbox)

        @SuppressLint("ResourceType")
        override fun bind(data: Any) {
            var titleText: String? = null
            var iconUrl: String? = null
            val isDownloaded: Boolean

            if (data is Wallpaper) {
                titleText = data.title
                isDownloaded = FileChecker.Instance.exists(data.smallImageUrl)
                iconUrl = data.thumbnailUrl
            } else {
                if (data is WPModel) {
                    titleText = data.coverUrl
                    isDownloaded = data.hasAllEffectAtlases()
                    iconUrl = data.description
                } else {
                    if (data is EntriesBean) {
                        titleText = data.name
                        isDownloaded = FileChecker.Instance.exists(data.cover)
                        iconUrl = data.url
                    } else {
                        isDownloaded = false
                    }
                }
            }

            if (isEditMode){
                checkBox.visibility = View.VISIBLE

            } else {
                checkBox.visibility = View.GONE
            }

            // Detach the listener of a recycled holder so setting the state does not touch the previous item.
            checkBox.setOnCheckedChangeListener(null)

            if (deleteWallpaper.contains(data)) {
                checkBox.isChecked = true
            } else {
                checkBox.isChecked = false
            }

            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    if (!deleteWallpaper.contains(data)) {
                        deleteWallpaper.add(data)
                    }
                }

                if (!isChecked){
                    if (deleteWallpaper.contains(data)) {
                        deleteWallpaper.remove(data)
                    }
                }

            }

            title.text = titleText
            downloaded.text = if (isDownloaded)
                context.getString(R.string.already_downloaded)
            else
                context.getString(R.string.not_downloaded)
            val placeholder = ColorDrawable(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))
            Glide.with(context).load(iconUrl).apply(RequestOptions().placeholder(placeholder)).into(icon)
        }
    }

    val deleteWallpaper: ArrayList<Any> by lazy {
        ArrayList<Any>()
    }
}
