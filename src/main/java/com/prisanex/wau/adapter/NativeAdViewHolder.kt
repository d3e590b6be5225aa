package com.prisanex.wau.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.RecyclerViewHolder
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.prisanex.wau.R
import com.prisanex.wau.bean.AdHolderBean

class NativeAdViewHolder(parent: ViewGroup) : RecyclerViewHolder<AdHolderBean>(parent, R.layout.native_ad_unit) {

    private val mediaView: MediaView = `$`(com.callanex.R.id.native_ad_media)
    private val titleView: TextView = `$`(com.callanex.R.id.native_ad_title)
    private val bodyView: TextView = `$`(com.callanex.R.id.native_ad_body)
    private val callToActionButton: Button = `$`(com.callanex.R.id.native_ad_call_to_action)
    private val iconView: AdIconView = `$`(com.callanex.R.id.native_ad_icon)
    private val adChoicesContainer: LinearLayout = `$`(com.callanex.R.id.ad_choices_container)

    override fun bind(data: AdHolderBean) {
        super.bind(data)
        val ad = data.adInfo.getNativeAd(context)
        if (ad != null) {
            val layoutParams = itemView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams = layoutParams
            itemView.visibility = View.VISIBLE
            titleView.text = ad.advertiserName
            bodyView.text = ad.adBodyText
            callToActionButton.text = ad.adCallToAction
            callToActionButton.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

            val adChoicesView = AdChoicesView(itemView.context, ad, true)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adChoicesView, 0)
            val clickableViews: ArrayList<View> = ArrayList()
            clickableViews.add(iconView)
            clickableViews.add(mediaView)
            clickableViews.add(callToActionButton)
            ad.registerViewForInteraction(itemView, mediaView, iconView, clickableViews)
        } else {
            val layoutParams = itemView.layoutParams
            layoutParams.height = 0
            layoutParams.width = 0
            itemView.layoutParams = layoutParams
            itemView.visibility = View.GONE
        }
    }
}
