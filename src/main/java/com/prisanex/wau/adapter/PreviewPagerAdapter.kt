/*
 * Turns a list of wallpaper models into ViewPager pages, where each page is either a native ad or
 * a 3D wallpaper preview with download, cancel, preview and set-wallpaper controls.
 * instantiateItem inflates the page, binds a holder kept under the R.id.tag_holder key, and
 * records the page by position so destroyItem can find it again. PreviewHolder asks
 * DownloadTracker which of three button states to show and builds one progress bar per layer, each
 * tagged with that layer's effect zip path. When updateProgress receives such a path, it moves the
 * matching bar and may switch the state once nothing is pending for the model.
 */
package com.prisanex.wau.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.prisanex.wau.R
import com.prisanex.wau.activity.ThreeDDetailActivity
import com.prisanex.wau.bean.AdHolderBean
import com.prisanex.wau.bean.network.EffectPaths
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.util.FileChecker
import com.prisanex.wau.business.WallpaperController
import com.prisanex.wau.download.DownloadTracker

/**
 * padding is applied as left and right padding on every page, whether it is an ad or a preview;
 * downloadListener is shared by all preview pages.
 */
class PreviewPagerAdapter(
    private val context: Context,
    private val wpModels: List<WPModel>,
    private val padding: Int,
    private val downloadListener: ThreeDDetailActivity.OnDownloadListener
) : PagerAdapter() {

    /**
     * Used to inflate page layouts into the container without attaching them, since
     * instantiateItem attaches each page itself.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * Maps an adapter position to the page view built for it; entries are added in instantiateItem
     * and dropped in destroyItem.
     */
    private val views = SparseArray<View>()

    /**
     * instantiateItem returns the page view itself as the key object, so identity with the view is
     * the whole test.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = wpModels[position]
        // An ad page is used only when the model carries ad info and a native ad is actually
        // available; every other case falls back to a preview page.
        val layout = if (model.hasAdInfo() && model.adInfo.getNativeAd(context) != null) {
            // show ad
            val layout = inflater.inflate(R.layout.native_ad_unit_3d, container, false)
            val holder = AdViewHolder()
            holder.bind(layout as ViewGroup, model)
            layout.setTag(R.id.tag_holder, holder)
            layout.setPadding(padding, 0, padding, 0)
            // The untagged default tag holds the layer count, while the holder lives under the
            // R.id.tag_holder key, so the two tags coexist on the page.
            layout.tag = model.layerCount
            layout
        } else {
            val layout = inflater.inflate(R.layout.item_preview_3d, container, false)
            val holder = PreviewHolder()
            holder.bind(layout as ViewGroup, model, downloadListener)
            layout.tag = model.layerCount
            layout.setPadding(padding, 0, padding, 0)
            layout.setTag(R.id.tag_holder, holder)
            layout
        }
        container.addView(layout)
        views.put(position, layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the view recorded for this position rather than casting obj; both are the same
        // view that instantiateItem returned.
        container.removeView(views.get(position))
        views.remove(position)
    }

    override fun getCount(): Int = wpModels.size

    private class AdViewHolder {
        lateinit var mediaView: MediaView
        lateinit var titleView: TextView
        lateinit var bodyView: TextView
        lateinit var callToActionButton: Button
        lateinit var iconView: AdIconView
        lateinit var adChoicesContainer: LinearLayout

        fun bind(itemView: ViewGroup, data: AdHolderBean) {
            mediaView = itemView.findViewById<MediaView>(com.callanex.R.id.native_ad_media)
            titleView = itemView.findViewById<TextView>(com.callanex.R.id.native_ad_title)
            bodyView = itemView.findViewById<TextView>(com.callanex.R.id.native_ad_body)
            callToActionButton = itemView.findViewById<Button>(com.callanex.R.id.native_ad_call_to_action)
            iconView = itemView.findViewById<AdIconView>(com.callanex.R.id.native_ad_icon)
            adChoicesContainer = itemView.findViewById<LinearLayout>(com.callanex.R.id.ad_choices_container)
            // The ad is fetched again here; if it is null at this point, the already inflated page
            // is hidden with GONE rather than filled.
            val ad = data.adInfo.getNativeAd(itemView.context)
            if (ad != null) {
                // Setting the Text
                titleView.text = ad.advertiserName
                bodyView.text = ad.adBodyText
                callToActionButton.text = ad.adCallToAction
                callToActionButton.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

                // Add the AdChoices icon
                val adChoicesView = AdChoicesView(itemView.context, ad, true)
                // Each page is freshly inflated, so the container starts with only its layout
                // children and the AdChoices view is placed first among them.
                adChoicesContainer.addView(adChoicesView, 0)

                // Show the ad!
                val clickableViews: ArrayList<View> = ArrayList()
                clickableViews.add(iconView)
                clickableViews.add(mediaView)
                clickableViews.add(callToActionButton)
                // Only the icon, media view and call-to-action button are registered as clickable;
                // title and body text stay inert.
                ad.registerViewForInteraction(itemView, mediaView, iconView, clickableViews)
            } else {
                itemView.visibility = View.GONE
            }
        }
    }

    inner class PreviewHolder {
        lateinit var model: WPModel
        lateinit var cancelButton: Button
        lateinit var downloadButton: Button
        lateinit var setWallpaperView: View
        lateinit var progressContainer: LinearLayout
        lateinit var previewImage: ImageView
        lateinit var itemView: ViewGroup
        lateinit var context: Context
        lateinit var inflater: LayoutInflater

        fun bind(
            itemView: ViewGroup,
            model: WPModel,
            downloadListener: ThreeDDetailActivity.OnDownloadListener
        ) {
            this.itemView = itemView
            context = itemView.context
            inflater = LayoutInflater.from(context)
            this.model = model
            downloadButton = itemView.findViewById(R.id.btnDownload)
            cancelButton = itemView.findViewById(R.id.btnCancel)
            setWallpaperView = itemView.findViewById(R.id.llSetWallpaper)
            previewImage = itemView.findViewById(R.id.previewImg)
            downloadButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping download swaps the buttons to match state 1 at once, but leaves
                    // progressContainer and setWallpaperView as they were.
                    downloadButton.visibility = View.INVISIBLE
                    cancelButton.visibility = View.VISIBLE
                    downloadListener.onDownload()
                    DownloadTracker.trackLayers(model)
                }
            })
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    downloadButton.visibility = View.VISIBLE
                    cancelButton.visibility = View.GONE
                    // Cancelling is keyed by layerCount, the same key used by hasPending and
                    // updateProgress, so all downloads tracked under that count are affected.
                    DownloadTracker.cancelDownloads(model.layerCount)
                }
            })
            progressContainer = itemView.findViewById(R.id.progressContainer)
            itemView.findViewById<View>(R.id.preview).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    downloadListener.onDownload()
                    // The cast requires the page's context to be an Activity, and it throws
                    // otherwise; the preview and set-wallpaper buttons trigger the same call.
                    WallpaperController.applyLiveWallpaper(
                        context as Activity,
                        10001,
                        model.layers
                    )
                }
            })

            itemView.findViewById<View>(R.id.setWallpaper).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    downloadListener.onDownload()
                    WallpaperController.applyLiveWallpaper(
                        context as Activity,
                        10001,
                        model.layers
                    )
                }

            })

            // The share button gets the shared no-op listener, so taps on it are consumed and do
            // nothing.
            itemView.findViewById<View>(R.id.share).setOnClickListener(EmptyClickListener)

            // Adds one bar per layer in layer order, each tagged so updateProgress can find it
            // later.
            for (info in model.layers) {
                progressContainer.addView(createProgressBar(info, progressContainer))
            }

            // For example, with three layers of which two already have atlases and a pending
            // download, the bars show 100, 100 and 0 and state 1 is chosen; if all three had
            // atlases, state 2 would win.
            val hasPending: Boolean = DownloadTracker.hasPending(model.layerCount)

            // Having every effect atlas wins over a pending download, so a finished model always
            // shows the set-wallpaper view.
            if (model.hasAllEffectAtlases()) {
                updateButtons(2)
            } else {
                if (hasPending) {
                    //has pending
                    updateButtons(1)
                } else {
                    //normal
                    updateButtons(0)
                }
            }

            itemView.findViewById<TextView>(R.id.layerCount).text =
                context.getString(R.string.layer_count, model.layers.size)

            itemView.findViewById<TextView>(R.id.downloadSize).text =
                FileChecker.Instance.formatSize(model.fileSize.toLong())

            // The download status is shown through its toString form.
            itemView.findViewById<TextView>(R.id.downloadedCount).text = model.status.toString()
            // A black placeholder fills the preview until the wallpaper image at the model's file
            // path loads.
            Glide.with(context)
                .load(EffectPaths.getWallpaperFilePath(model))
                .apply(RequestOptions().placeholder(ColorDrawable(Color.BLACK)))
                .into(itemView.findViewById<ImageView>(R.id.previewImg))
        }

        /**
         * @param state 0 : normal
         * state 1 : download
         * state 2 : downloaded
         */
        private fun updateButtons(state: Int) {
            // Any state other than 0, 1 or 2 leaves all four views unchanged. The cancel button is
            // hidden with GONE, while the download button uses INVISIBLE, so its space stays
            // reserved.
            if (state == 0) {
                cancelButton.visibility = View.GONE
                downloadButton.visibility = View.VISIBLE
                progressContainer.visibility = View.VISIBLE
                setWallpaperView.visibility = View.INVISIBLE
            } else if (state == 1) {
                cancelButton.visibility = View.VISIBLE
                downloadButton.visibility = View.INVISIBLE
                progressContainer.visibility = View.VISIBLE
                setWallpaperView.visibility = View.INVISIBLE
            } else if (state == 2) {
                cancelButton.visibility = View.GONE
                downloadButton.visibility = View.INVISIBLE
                progressContainer.visibility = View.INVISIBLE
                setWallpaperView.visibility = View.VISIBLE
            }
        }

        fun updateProgress(tag: String, progress: Int) {
            // Button state changes only once the tracker reports nothing pending for this layer
            // count. In that case -1 returns the page to state 0, and any other value moves it to
            // state 2 only if every layer has its atlas; otherwise the state is left unchanged.
            if (!DownloadTracker.hasPending(model.layerCount)) {
                if (progress == -1) {
                    // downloading stop
                    updateButtons(0)
                } else if(model.hasAllEffectAtlases()){
                    // downloaded
                    updateButtons(2)
                }
            }
            // findViewWithTag matches against the zip paths set in createProgressBar within this
            // page only, so a path belonging to another page yields null and is ignored.
            val bar = itemView.findViewWithTag<View>(tag)
            if (bar != null) {
                (bar as ProgressBar).setProgress(progress)
            }
        }

        fun createProgressBar(layerInfo: LayerInfo, parent: ViewGroup): ViewGroup {
            val layout = inflater.inflate(
                R.layout.layout_progress,
                parent,
                false
            ) as FrameLayout
            val bar = layout.findViewById<ProgressBar>(R.id.progress_bar)
            bar.tag = layerInfo.effectZipPath
            // Layers whose effect atlas already exists start full at 100, and the rest start at 0.
            bar.progress = if (layerInfo.hasEffectAtlas()) 100 else 0
            return layout
        }
    }

    /**
     * A single stateless instance is enough, since the listener holds no data and can be shared by
     * every page.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // do nothing
        }
    }
}
