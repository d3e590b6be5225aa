/*
 * Checks that LayerInfo and WPModel come back from a Parcel round trip unchanged. Equality is
 * judged on every non-static declared field, read by reflection, rather than on equals. Fields the
 * copy is expected to lose are left out of the comparison and then pinned down by their own
 * asserts.
 */
package com.prisanex.wau.download

import android.os.Parcel
import android.os.Parcelable
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.bean.network.UserModel
import com.prisanex.wau.bean.network.WPModel
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelRoundTripTest {

    /**
     * The parcel is rewound to position 0 before reading, because writing leaves it after the
     * data. The finally block recycles the parcel even when createFromParcel throws.
     */
    private fun <T : Parcelable> copy(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /**
     * isAccessible lets private fields be read. Static fields are filtered out so only instance
     * state is compared.
     */
    private fun fields(value: Any, vararg skipped: String) = value.javaClass.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && it.name !in skipped }
        .associate { it.isAccessible = true; it.name to it.get(value) }

    @Test
    fun layerAndModelSurviveAParcel() {
        val layer = LayerInfo(5L, 1, "snow", true, false, 3, true, "/e/effect.zip", "/p/preview_effect.zip",
            "http://h/effect.zip", "http://h/preview_effect.zip", 9)
        val layerCopy = copy(layer, LayerInfo.CREATOR)
        // layerId and index are not carried through the parcel, so they are skipped here. The next
        // two asserts expect null and 0 for them.
        assertEquals(fields(layer, "layerId", "index"), fields(layerCopy, "layerId", "index"))
        assertNull(layerCopy.layerId)
        assertEquals(0, layerCopy.index)

        val model = WPModel(11L, "http://h/3d", "Ana", "http://h/fx", 720, 1280, listOf("dusk", "warm"), 12L,
            13, 14L, "thumb.png", listOf("ocean"), 15, 16L, 0.5625f, 17, "model2", "Ana B", "Harbour", true,
            false, 360, 640, "about").apply {
            mediaType = 3
            owner = UserModel()
            layers = listOf(layer, LayerInfo())
        }
        val modelCopy = copy(model, WPModel.CREATOR)
        // The nested layers are compared against layerCopy, not layer, because each copied layer
        // has also lost its layerId and index.
        assertEquals(fields(model, "createTime", "owner", "layers"), fields(modelCopy, "createTime", "owner", "layers"))
        assertNull(modelCopy.createTime)
        assertNotNull(modelCopy.owner)
        assertEquals(listOf(fields(layerCopy), fields(LayerInfo())), modelCopy.layers.map { fields(it) })

        // With the list and object fields nulled, each must read back as null rather than empty,
        // and description must still come back intact.
        model.tags = null
        model.owner = null
        model.layers = null
        val bare = copy(model, WPModel.CREATOR)
        assertNull(bare.tags)
        assertNull(bare.owner)
        assertNull(bare.layers)
        assertEquals("about", bare.description)
    }
}
