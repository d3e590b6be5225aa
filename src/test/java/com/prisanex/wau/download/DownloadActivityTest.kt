/*
 * Checks the download list screen end to end. One stored model, wallpaper and entry are each
 * listed with their status, and edit mode shows the check boxes. Select all and clear change the
 * selection, and delete removes the chosen records from the store and their files from disk. row
 * scrolls the list until a holder exists for the matching item, because rows that are off screen
 * have no views. The entry has no file on disk, so it shows as not downloaded. It survives the
 * delete and is removed at the end, so no record remains.
 */
package com.prisanex.wau.download

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.DownloadActivity
import com.prisanex.wau.adapter.WallpaperDownloadAdapter
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.bean.network.WPModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        TestSupport.start()
    }

    @Test
    fun listsStoredItemsAndDeletesTheSelectionWithItsFiles() {
        // The model's layer points into these folders, and the delete must remove both of them,
        // including the unpacked atlas.
        val effectDir = tmp.newFolder("snow", "effect")
        File(effectDir, "effect.atlas").writeText("atlas")
        val previewDir = tmp.newFolder("snow", "preview_effect")
        val model = WPModel().apply {
            // layerCount is the value the model's row matcher below keys on.
            layerCount = 7201
            coverUrl = "Listed model"
            layers = listOf(LayerInfo(null, 1, "snow", true, false, 0, false, "$effectDir/effect.zip",
                "$previewDir/preview_effect.zip", "http://h/effect.zip", "http://h/preview_effect.zip", 7201))
        }
        // The wallpaper's small image is a real file, which the delete must remove.
        val picture = tmp.newFile("7201.png")
        val wallpaper = Wallpaper().apply { title = "Listed wallpaper"; smallImageUrl = picture.path }
        val entry = EntriesBean().apply {
            name = "Listed entry"
            thumbUrl = "http://h/video/wallpapers/7201/video.mp4"
            // The cover path names a file that is never created, and this row shows Not
            // downloaded.
            cover = File(tmp.root, "7201.mp4").path
        }
        WallpaperDbStore.saveModel(model)
        WallpaperDbStore.saveWallpaper(wallpaper)
        WallpaperDbStore.saveEntry(entry)

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_download)
        val adapter = list.adapter as WallpaperDownloadAdapter
        fun row(matches: (Any) -> Boolean): View {
            // The position comes from the adapter's data rather than the screen, so the row can be
            // anywhere in the list.
            val position = adapter.allData.indexOfFirst(matches)
            list.scrollToPosition(position)
            // A holder exists only once the scrolled-to row is laid out, so the looper runs until
            // it appears.
            TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        val modelRow = { it: Any -> it is WPModel && it.layerCount == 7201 }
        val wallpaperRow = { it: Any -> it is Wallpaper && it.id == wallpaper.id }
        val entryRow = { it: Any -> it is EntriesBean && it.id == entry.id }

        assertEquals("Listed model Downloaded", row(modelRow).let { text(it, R.id.downloadTitle) + " " + text(it, R.id.downloaded) })
        assertEquals("Listed wallpaper Downloaded", row(wallpaperRow).let { text(it, R.id.downloadTitle) + " " + text(it, R.id.downloaded) })
        assertEquals("Listed entry Not downloaded", row(entryRow).let { text(it, R.id.downloadTitle) + " " + text(it, R.id.downloaded) })
        // Outside edit mode a row's check box is hidden.
        assertEquals(View.GONE, row(entryRow).findViewById<View>(R.id.downloadCheckbox).visibility)

        activity.findViewById<View>(R.id.tv_edit).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_selection).visibility)
        assertEquals(View.VISIBLE, row(entryRow).findViewById<View>(R.id.downloadCheckbox).visibility)
        // One ticked by hand before "select all" is still in the selection once.
        row(entryRow).findViewById<View>(R.id.downloadCheckbox).performClick()
        activity.findViewById<View>(R.id.tv_select_all).performClick()
        // After select all, the selection equals the whole list, with no duplicate of the entry
        // that was ticked first.
        assertEquals(adapter.allData, adapter.deleteWallpaper)
        assertTrue(row(entryRow).findViewById<CheckBox>(R.id.downloadCheckbox).isChecked)
        activity.findViewById<View>(R.id.tv_clear).performClick()
        // Clear empties the selection and unticks the rows.
        assertTrue(adapter.deleteWallpaper.isEmpty())
        assertFalse(row(entryRow).findViewById<CheckBox>(R.id.downloadCheckbox).isChecked)

        row(modelRow).findViewById<View>(R.id.downloadCheckbox).performClick()
        row(wallpaperRow).findViewById<View>(R.id.downloadCheckbox).performClick()
        activity.findViewById<View>(R.id.tv_delete).performClick()
        val stored = WallpaperDbStore.loadAll()
        // The deleted model and wallpaper must be gone from both the adapter and the store, while
        // the unselected entry stays in both.
        for (kept in listOf(adapter.allData, stored)) {
            assertTrue(kept.none(modelRow))
            assertTrue(kept.none(wallpaperRow))
            assertTrue(kept.any(entryRow))
        }
        assertTrue(adapter.deleteWallpaper.isEmpty())
        // Deleting also removes the wallpaper's picture and both layer folders from disk.
        assertFalse(picture.exists())
        assertFalse(effectDir.exists())
        assertFalse(previewDir.exists())
        // Removes the entry's record so it does not carry over into later tests.
        WallpaperDbStore.deleteRecord(stored.first(entryRow))
    }
}
