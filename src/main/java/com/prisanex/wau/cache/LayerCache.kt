/*
 * Holds one process-wide nullable LayerInfo list and a ratio defaulting to 0.625.
 */
package com.prisanex.wau.cache

import com.prisanex.wau.bean.network.LayerInfo

object LayerCache {
    var layers: List<LayerInfo>? = null
    var ratio: Float = 0.625f
}
