/*
 * Shows the screen that follows setting a wallpaper. initData reads the scene string that start
 * passed in and hands it to AdInitializer.showAd. initView then fills an optional native ad block
 * and builds recommendation cards. initView reads the lateinit scene, so initData must run first.
 * The cards are chosen from the scene text and the number of stored wallpapers, then inflated in
 * order into the recommend container. Each card's button opens a MainActivity tab or
 * DownloadActivity.
 */
package com.prisanex.wau.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.base.activity.BaseActivity
import com.base.library.base.util.ActivityLauncher
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.prisanex.wau.R
import com.prisanex.wau.download.WallpaperDbStore
import com.callanex.ads.manager.AdInitializer

class SetFinishedActivity : BaseActivity() {

    /**
     * Assigned only in initData; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scene: String

    override fun getLayoutId(): Int {
        return R.layout.activity_set_finished
    }

    override fun initData() {
        // This uses the same key as start. Both the extras bundle and a non-null string under this
        // key must be present, or this assignment throws.
        scene = intent.extras.getString("finished_wallpaper_scene")
        AdInitializer.showAd(scene)
    }

    override fun initView() {
        val nativeAd = AdInitializer.getNativeAd(this, true)
        // The ad block is filled and made visible only for a non-null ad; otherwise its views are
        // left as the layout sets them.
        if (nativeAd != null) {
            findViewById<View>(R.id.nativeContainer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.native_ad_title).text = nativeAd.advertiserName
            findViewById<TextView>(R.id.native_ad_body).text = nativeAd.adBodyText
            findViewById<Button>(R.id.native_ad_call_to_action).text = nativeAd.adCallToAction
            (findViewById<View>(R.id.native_ad_call_to_action) as Button).visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            // The container is cleared first, so repeated setup leaves exactly one ad-choices
            // view, at index 0.
            val adChoicesView = AdChoicesView(this, nativeAd, true)
            (findViewById<View>(R.id.ad_choices_container) as LinearLayout).removeAllViews()
            (findViewById<View>(R.id.ad_choices_container) as LinearLayout).addView(adChoicesView, 0)
            // Only the icon, media and call-to-action views are registered as clickable; the title
            // and body text are not.
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(findViewById<View>(R.id.native_ad_icon) as AdIconView)
            clickableViews.add(findViewById(R.id.native_ad_media))
            clickableViews.add(findViewById(R.id.native_ad_call_to_action))
            // Binds the ad to the whole nativeContainer, passing the media and icon views
            // separately from the clickable list.
            nativeAd.registerViewForInteraction(
                findViewById(R.id.nativeContainer),
                (findViewById<View>(R.id.native_ad_media) as MediaView),
                (findViewById<View>(R.id.native_ad_icon) as AdIconView),
                clickableViews
            )
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Uses the field that initData set, not a fresh read of the intent.
        buildRecommendCards(scene)
    }

    private fun buildRecommendCards(scene: String) {
        val cards: MutableList<CardItem> = ArrayList()

        // A scene without the substring "scene_insert_static" gets one lock-screen card that opens
        // tab 1. A matching scene instead gets a video card (tab 2) and a 3D card (tab 0). For
        // example, "scene_insert_static_home" yields those two cards.
        if (!scene.contains("scene_insert_static")) {
            cards.add(CardItem(
                R.mipmap.features_set_img,
                R.string.recommend_lock_title,
                R.string.recommend_lock_message,
                R.string.recommend_set_up,
                View.OnClickListener { openMainTab(1) }))
        }else{
            cards.add(CardItem(
                R.mipmap.features_media_img,
                R.string.recommend_video_title,
                R.string.recommend_video_message,
                R.string.recommend_set_up,
                View.OnClickListener { openMainTab(2) }))
            cards.add(CardItem(
                R.mipmap.features_3d_img,
                R.string.recommend_3d_title,
                R.string.recommend_3d_message,
                R.string.recommend_set_up,
                View.OnClickListener { openMainTab(0) }))
        }
        // Suggest cleaning up once many wallpapers are stored
        val wallpapers = WallpaperDbStore.loadAll()
        // A cleanup card is added when 10 or more records are stored. With 12 stored and a
        // matching scene there are 3 cards; with 9 stored, no cleanup card is added.
        if (wallpapers.size >= 10) {
            cards.add(CardItem(
                R.mipmap.features_3d_img,
                R.string.recommend_clear_title,
                R.string.recommend_clear_message,
                R.string.recommend_go,
                View.OnClickListener { ActivityLauncher.start(this@SetFinishedActivity, DownloadActivity::class.java) }))
        }

        renderRecommendCards(LayoutInflater.from(this), cards)
    }

    /**
     * Passes the tab index to MainActivity under "navigation_position". The cards use 0, 1 and 2.
     */
    private fun openMainTab(tab: Int) {
        val bundle = Bundle()
        bundle.putInt("navigation_position", tab)
        ActivityLauncher.start(this, MainActivity::class.java, bundle)
    }

    private fun renderRecommendCards(inflater: LayoutInflater, list: List<CardItem>) {
        for (item in list) {
            // The recommend container is passed as parent only to build layout params.
            // attachToRoot is false, so the card is added explicitly below, in list order.
            val card = inflater.inflate(R.layout.layout_recommend_card, findViewById<View>(R.id.recommend) as LinearLayout?, false)
            val icon = card.findViewById<View>(R.id.cardIcon) as ImageView
            val btn = card.findViewById<View>(R.id.cardButton) as Button
            val titleView = card.findViewById<View>(R.id.cardTitle) as TextView
            val msgView = card.findViewById<View>(R.id.cardMessage) as TextView
            icon.setImageResource(item.iconRes)
            // The Int overload of setText resolves a string resource, so btnMsg must be a string
            // id.
            btn.setText(item.btnMsg)
            titleView.setText(item.titleRes)
            msgView.setText(item.msgRes)
            btn.setOnClickListener(item.listener)
            (findViewById<View>(R.id.recommend) as LinearLayout).addView(card)
        }
    }

    /**
     * iconRes is a drawable or mipmap id, the other three Ints are string ids, and listener is the
     * button's click handler.
     */
    data class CardItem(val iconRes: Int, val titleRes: Int, val msgRes: Int, val btnMsg: Int, val listener: View.OnClickListener)

    companion object {
        /**
         * The usual way to launch this screen: it stores the scene under the key that initData
         * reads.
         */
        fun start(context: Context, wallpaperScene: String) {
            val bundle = Bundle()
            bundle.putString("finished_wallpaper_scene", wallpaperScene)
            ActivityLauncher.start(context, SetFinishedActivity::class.java, bundle)
        }
    }
}
