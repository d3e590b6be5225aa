/*
 * Exercises WallpaperDbStore with one record of each kind it keeps: a WPModel with its LayerInfo
 * rows, a Wallpaper and an EntriesBean. It also exercises the two converters that store list
 * columns as text. The first test saves, reloads, checks the fields and the order of loadAll, and
 * deletes. The second test feeds the converters round-trip, empty, null and malformed input.
 * TestSupport.start() runs before each test.
 */
package com.prisanex.wau.download

import com.prisanex.wau.TestSupport
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.StringListConverter
import com.prisanex.wau.bean.TagJsonConverter
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.bean.network.WPModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperDbStoreTest {

    @Before
    fun setUp() {
        TestSupport.start()
    }

    @Test
    fun savesReloadsOrdersAndDeletesEveryKind() {
        val model = WPModel().apply {
            // 7101 is the key that finds this model again among whatever else loadAll returns. It
            // also equals the last argument of both layers, so loadLayerInfos(7101) must return
            // exactly these two.
            layerCount = 7101
            coverUrl = "Stored model"
            // One tag holds a comma and another holds quotes. A plain comma-joined column would
            // split or mangle them, but the reload must give back exactly these two strings.
            tags = listOf("dusk, late", "\"quoted\"")
            categories = listOf("dusk")
            layers = listOf(
                LayerInfo(null, 2, "bg.png", true, false, 0, false, "/e/bg.png", "/p/bg.png", "http://h/bg.png", "http://h/mini_bg.png", 7101),
                LayerInfo(null, 1, "snow", true, true, 1, true, "/e/effect.zip", "/p/preview_effect.zip", "http://h/effect.zip", "http://h/preview_effect.zip", 7101))
        }
        val wallpaper = Wallpaper().apply {
            title = "Stored wallpaper"
            smallImageUrl = "/local/7101.png"
            previews = listOf("a.png", "b.png")
            tags = listOf(Wallpaper.Tag().apply { tagId = 3; tagName = "night" })
        }
        val entry = EntriesBean().apply {
            name = "Stored entry"
            thumbUrl = "http://h/video/wallpapers/7101/video.mp4"
            cover = "/local/7101.mp4"
            tags = listOf("Nature")
        }
        WallpaperDbStore.saveModel(model)
        WallpaperDbStore.saveWallpaper(wallpaper)
        WallpaperDbStore.saveEntry(entry)
        // Saving the same model again must not add a duplicate. single() below fails if two models
        // with layerCount 7101 come back, and loadLayerInfos must still count 2.
        WallpaperDbStore.saveModel(model)

        val all = WallpaperDbStore.loadAll()
        // Each record becomes 0, 1 or 2 by kind. Equality with its own sorted copy means loadAll
        // returns all models, then wallpapers, then entries, whatever order they were saved in.
        val kinds = all.map { if (it is WPModel) 0 else if (it is Wallpaper) 1 else 2 }
        assertEquals(kinds.sorted(), kinds)
        // single() both finds the record and asserts that it is the only match.
        val storedModel = all.filterIsInstance<WPModel>().single { it.layerCount == 7101 }
        assertEquals(listOf("Stored model", "dusk, late", "\"quoted\"", "dusk"),
            listOf(storedModel.coverUrl) + storedModel.tags + storedModel.categories)
        // Each layer is flattened into one string of its paths, hidden flag and order. One
        // assertEquals then checks every stored column and the order in which the layers return.
        assertEquals(listOf("bg.png /e/bg.png /p/bg.png http://h/bg.png http://h/mini_bg.png false 0",
            "snow /e/effect.zip /p/preview_effect.zip http://h/effect.zip http://h/preview_effect.zip true 1"),
            storedModel.getLayers().map { "${it.name} ${it.effectZipPath} ${it.previewPath} ${it.basePath} ${it.previewZipPath} ${it.isHidden} ${it.order}" })
        assertEquals(2, WallpaperDbStore.loadLayerInfos(7101).size)
        val storedWallpaper = all.filterIsInstance<Wallpaper>().single { it.id == wallpaper.id }
        assertEquals(listOf("Stored wallpaper", "/local/7101.png", "a.png", "b.png", "3 night"),
            listOf(storedWallpaper.title, storedWallpaper.smallImageUrl) + storedWallpaper.previews +
                storedWallpaper.tags.map { "${it.tagId} ${it.tagName}" })
        val storedEntry = all.filterIsInstance<EntriesBean>().single { it.id == entry.id }
        assertEquals(listOf("Stored entry", entry.thumbUrl, "/local/7101.mp4", "Nature"),
            listOf(storedEntry.name, storedEntry.thumbUrl, storedEntry.cover) + storedEntry.tags)

        // The reloaded records are deleted, and the checks look only for these test records, since
        // loadAll may hold others.
        listOf(storedModel, storedWallpaper, storedEntry).forEach { WallpaperDbStore.deleteRecord(it) }
        val rest = WallpaperDbStore.loadAll()
        assertTrue(rest.none { it is WPModel && it.layerCount == 7101 })
        assertTrue(rest.none { it is Wallpaper && it.id == wallpaper.id })
        assertTrue(rest.none { it is EntriesBean && it.id == entry.id })
    }

    @Test
    fun listColumnsConvertNullAndBadInput() {
        val lists = StringListConverter()
        // The input has a comma, quotes and an empty string, all of which must survive. An empty
        // list returns as an empty list, not null, and null maps to null in both directions.
        val text = lists.convertToDatabaseValue(listOf("a,b", "\"c\"", ""))
        assertEquals(listOf("a,b", "\"c\"", ""), lists.convertToEntityProperty(text))
        assertEquals(emptyList<String>(), lists.convertToEntityProperty(lists.convertToDatabaseValue(emptyList())))
        assertNull(lists.convertToDatabaseValue(null))
        assertNull(lists.convertToEntityProperty(null))
        // Plain "a,b" is not in the form convertToDatabaseValue writes, so it yields null rather
        // than being split.
        assertNull(lists.convertToEntityProperty("a,b"))

        val tags = TagJsonConverter()
        val json = tags.tagsToJson(listOf(Wallpaper.Tag().apply { tagId = 1; tagName = "a \"b\"" }))
        assertEquals(listOf("1 a \"b\""), tags.parseTags(json).map { "${it.tagId} ${it.tagName}" })
        assertEquals("[]", tags.tagsToJson(emptyList()))
        assertNull(tags.tagsToJson(null))
        assertNull(tags.parseTags(null))
        // Text that is not JSON, and an array where one tag lacks tag_id, both give null for the
        // whole list rather than a partial one.
        assertNull(tags.parseTags("green"))
        assertNull(tags.parseTags("[{\"tag_id\":1,\"tag_name\":\"a\"},{\"tag_name\":\"b\"}]"))
    }
}
