// Stand-in for the ad module: it loads no ad and reports no fill.
package com.callanex.ads

object AdPlacements {

    val insertPlacement: String = "insert"
}
