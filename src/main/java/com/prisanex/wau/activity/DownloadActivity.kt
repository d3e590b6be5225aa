package com.prisanex.wau.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import com.base.library.base.activity.BaseActivity
import com.prisanex.wau.R
import com.prisanex.wau.adapter.WallpaperDownloadAdapter
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.util.FileChecker
import com.prisanex.wau.download.WallpaperDbStore
import java.io.File

/**
 * The stored wallpapers; in edit mode a selection of them can be deleted with their files.
 */
class DownloadActivity : BaseActivity() {

    private lateinit var adapter: WallpaperDownloadAdapter
    private lateinit var selectionButtons: View

    override fun getLayoutId(): Int = R.layout.activity_download

    override fun initData() {
        adapter = WallpaperDownloadAdapter(this, WallpaperDbStore.loadAll())
    }

    override fun initView() {
        supportActionBar!!.setTitle(R.string.downloads)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val list = findViewById<RecyclerView>(R.id.rv_download)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        selectionButtons = findViewById(R.id.layout_selection)
        findViewById<View>(R.id.tv_edit).setOnClickListener {
            adapter.setEditMode(!adapter.isEditMode)
            selectionButtons.visibility = if (adapter.isEditMode) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_select_all).setOnClickListener {
            adapter.selectAll()
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_clear).setOnClickListener {
            adapter.clearSelection()
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_delete).setOnClickListener {
            deleteSelection()
            adapter.notifyDataSetChanged()
        }
    }

    private fun deleteSelection() {
        for (item in ArrayList(adapter.deleteWallpaper)) {
            when (item) {
                is WPModel -> item.deleteFiles()
                // Local paths: a wallpaper keeps it in smallImageUrl, a video entry in cover
                is Wallpaper -> item.smallImageUrl?.let { FileChecker.Instance.delete(File(it)) }
                is EntriesBean -> item.cover?.let { FileChecker.Instance.delete(File(it)) }
            }
            WallpaperDbStore.deleteRecord(item)
            adapter.remove(item)
        }
        adapter.clearSelection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
