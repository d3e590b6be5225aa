/*
 * Checks the hd beans two ways: isValid on Wallpaper and Categories.CategoriesItem, and Parcel
 * round trips of Wallpaper and of the list, push, daily and category responses. The JSON strings
 * are built from shared pieces, so one full wallpaper object appears inside every response. Gson's
 * JSON of a bean before and after the parcel serves as the field-by-field comparison.
 */
package com.prisanex.wau.hd

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.prisanex.wau.bean.hd.Categories
import com.prisanex.wau.bean.hd.DailyWallpaperInfo
import com.prisanex.wau.bean.hd.GCMWallpaperInfo
import com.prisanex.wau.bean.hd.WallPapersInfo
import com.prisanex.wau.bean.hd.Wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HdBeansTest {
    private val gson = Gson()

    /**
     * Every field has a distinct value, so a field that is dropped or swapped in the parcel code
     * changes the JSON and fails the comparison.
     */
    private val wallpaper = """{"type":2,"multi_screen":3,"preview":"pv","thumbnail_url":"th","uploadTime":"ut",
        "tags":[{"tagId":4,"tagName":"tn"},{"tagId":5,"tagName":"to"}],"package":"pk","previews":["p1","p2"],
        "alias_title":"al","title":"ti","publish_time":"pt","source":"so","description":"de","author":"au",
        "category_id":6,"cpack":"cp","favorite_count":"7","vip":true,"image_path":"im","middleImageUrl":"mi",
        "tagLine":"tl","smallImageUrl":"sm","previewSmallUrl":"ps","titleEn":"te","subtitle":"su","sortOrder":8,
        "downloadCount":9,"wp_apk_url":"wa"}"""
    private val page = """"page":{"hasMore":1,"count":2,"offset":3,"total":4},"upack":"up""""
    /**
     * data holds the wallpaper twice, so list items must parcel one after another without
     * drifting.
     */
    private val list = """"ret":1,"message":"me","serverTime":"st","data":[$wallpaper,$wallpaper],$page"""

    @Test
    fun validityNeedsEveryPictureAndName() {
        assertTrue(gson.fromJson(wallpaper, Wallpaper::class.java).isValid)
        // Each required key is overridden with an empty string and then with null. The override
        // comes last in the object, so it replaces the good value set earlier. Either one must
        // make isValid false.
        for (key in listOf("alias_title", "thumbnail_url", "image_path", "preview")) {
            for (value in listOf("\"\"", "null")) {
                assertFalse(key, gson.fromJson("""{"alias_title":"a","thumbnail_url":"t","image_path":"i","preview":"p",
                    "$key":$value}""", Wallpaper::class.java).isValid)
            }
        }
        val category = """{"category_name":"n","thumbnail":"t"}"""
        assertTrue(gson.fromJson(category, Categories.CategoriesItem::class.java).isValid)
        for (key in listOf("category_name", "thumbnail")) {
            for (value in listOf("\"\"", "null")) {
                // replace puts the override just before the closing brace, after the valid value
                // for the same key.
                assertFalse(key, gson.fromJson(category.replace("}", ",\"$key\":$value}"),
                        Categories.CategoriesItem::class.java).isValid)
            }
        }
    }

    @Test
    fun parcelsGiveBackEveryField() {
        // The wallpaper JSON has no id key, so id is set by hand to be covered by the round trip
        // too.
        val beans = listOf(
                gson.fromJson(wallpaper, Wallpaper::class.java).apply { id = 10L },
                gson.fromJson("{$list}", WallPapersInfo::class.java),
                gson.fromJson("{$list}", GCMWallpaperInfo::class.java),
                gson.fromJson("""{"extension":{"date":"da"},$list}""", DailyWallpaperInfo::class.java),
                gson.fromJson("""{"retCode":1,"message":"me","serverTime":"st","count":2,"data":[{"category_id":3,
                    "category_name":"cn","description":"de","lang_text":"lt","thumbnail":"th","extra":"ex"}],$page}""",
                        Categories::class.java))
        for (bean in beans) {
            val parcel = Parcel.obtain()
            (bean as Parcelable).writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // getField finds only public fields, so each bean class must expose CREATOR as a
            // public static field.
            val creator = bean.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>
            val copy = creator.createFromParcel(parcel)
            // No bytes left over means createFromParcel read exactly as much as writeToParcel
            // wrote.
            assertEquals(0, parcel.dataAvail())
            assertEquals(gson.toJson(bean), gson.toJson(copy))
            parcel.recycle()
        }
    }
}
