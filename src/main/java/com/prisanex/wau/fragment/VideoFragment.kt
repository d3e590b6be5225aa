/*
 * Shows a vertical list of video categories topped by a horizontal slideshow header, both filled
 * from one server response. initView sets up the list, its spacing and its refresh, empty and
 * error views. loadData and the refresh listener start a load, and buildUrl fetches the raw body.
 * onDataLoaded then puts the primary items in the rows and the secondary items in the
 * WallHeaderProvider header, while onLoadError shows the error view.
 */
package com.prisanex.wau.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.library.base.util.ActivityLauncher
import com.base.library.base.util.ToastUtil
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerListeners.HeaderViewProvider
import com.base.library.easyrecyclerview.adapter.RecyclerListeners.ItemClickListener
import com.base.library.easyrecyclerview.decoration.SpaceItemDecoration
import com.base.library.utils.utilcode.util.DimensionUtil
import com.prisanex.wau.R
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.VideoDetailActivity
import com.prisanex.wau.activity.base.BaseNetFragment
import com.prisanex.wau.adapter.SlideshowAdapter
import com.prisanex.wau.adapter.VideoCategoryAdapter
import com.prisanex.wau.bean.WallpaperSectionsBean
import com.prisanex.wau.consent.DeviceInfo
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.network.NetworkClient
import com.prisanex.wau.network.ServerUrls
import kotlinx.android.synthetic.main.fragment_wall.*

class VideoFragment : BaseNetFragment() {
    override fun getRecyclerView(): EasyRecyclerView? {
        return erc
    }

    override fun loadData() {
        // The first load passes true as its first argument, where the pull-to-refresh listener in
        // initView passes false; both use the key video_home.
        loadData(true, true, "video_home", true)
    }

    override fun buildUrl(): String? {
        val lan = DeviceInfo.getSimpleLanguage2()
        val country = DeviceInfo.getCountry2()
        val simCountryIso2 = DeviceInfo.getSimCountryIso2()
        val url =
            ServerUrls.host("http://api.backend.example") + "/shine/wallpapers/features?package_name=com.example.app&version_code=27&version_name=1.0.2.7&channel=google&sign=YOUR_SIGN&platform=android&lang=$lan&country=$country&sim=$simCountryIso2"
        // Despite the method name, the value returned is the body fetched from the URL, not the
        // URL itself.
        return NetworkClient.fetchBody(url)
    }

    override fun onLoadError(refreshing: Boolean) {
        erc.showError()
    }

    override fun onDataLoaded(json: String, refresh: Boolean) {
        try {
            // Parsing happens before the adapter is cleared, so malformed JSON throws here and
            // leaves the rows and header already shown untouched.
            val sections = GsonHolder.fromJson(json, WallpaperSectionsBean::class.java)
            // Old headers are removed along with the rows so that repeated loads do not stack
            // slideshow headers.
            adapter.removeAllHeaders()
            adapter.clear()
            val items = sections.primaryItems
            prepareItems(6, 24, 0, adapter, items)

            adapter.addAll(items)
            adapter.addHeader(WallHeaderProvider(sections))
        } catch (e: Exception) {
            ToastUtil.show(R.string.json_error)
            e.printStackTrace()
        }
    }
    private val adapter: VideoCategoryAdapter by lazy {
        VideoCategoryAdapter(context)
    }

    inner class WallHeaderProvider(private val sections: WallpaperSectionsBean) :
        HeaderViewProvider {
        override fun createHeaderView(parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(
                R.layout.recycleview_slide, parent, false
            )
        }

        override fun bindHeaderView(view: View) {
            // The root view of recycleview_slide must be a RecyclerView, otherwise this cast
            // throws.
            val recyclerView = view as RecyclerView
            // A new slideshow adapter is created on each bind, so a rebound header always shows
            // the secondary items of the response it was built with.
            val adapter = SlideshowAdapter(context, sections.secondaryItems)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter.setOnItemClickListener(ItemClickListener { position ->
                val bundle = Bundle()
                // The first tag of the first entry becomes the title, so each slideshow item needs
                // at least one entry and that entry at least one tag.
                val name = adapter.getItem(position).entries[0].tags[0]
                bundle.putString("name", name)
                bundle.putParcelable(
                    "wallpaper",
                    adapter.getItem(position).entries[0]
                )
                ActivityLauncher.start(context, VideoDetailActivity::class.java, bundle)
            })
            // 8dp spacing with edge and start padding but none around headers and footers, the
            // same as the main list gets in initView.
            val space = DimensionUtil.dpToPx(8f)
            val spaceItemDecoration = SpaceItemDecoration(space)
            spaceItemDecoration.setPaddingEdgeSide(true)
            spaceItemDecoration.setPaddingStart(true)
            spaceItemDecoration.setPaddingHeaderFooter(false)
            // A rebound header view keeps the spacing it was given the first time.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(spaceItemDecoration)
        }
    }

    override fun initView() {
        // Requires the hosting activity to be MainActivity; any other host makes this cast throw
        // when the title is tapped.
        tv_title.setOnClickListener {
            (activity as MainActivity).onTitleClick()
        }
        erc.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        erc.adapter = adapter
        val space = DimensionUtil.dpToPx(8f)
        val spaceItemDecoration = SpaceItemDecoration(space)
        spaceItemDecoration.setPaddingEdgeSide(true)
        spaceItemDecoration.setPaddingStart(true)
        spaceItemDecoration.setPaddingHeaderFooter(false)

        erc.addItemDecoration(spaceItemDecoration)
        erc.setRefreshListener {
            loadData(false, true, "video_home",true)
        }
        erc.setEmptyView(R.layout.layout_empty_view)
        erc.setErrorView(R.layout.layout_error)
        // The list starts in the progress state; onLoadError later switches it to the error view.
        erc.showProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall
    }
}
