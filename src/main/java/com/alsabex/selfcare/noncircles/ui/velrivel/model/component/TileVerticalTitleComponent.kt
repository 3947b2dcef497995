/*
 * Amount parses to BigDecimal, keeping its decimal digits exactly (19.90 stays 19.90); missing
 * data or amount leaves null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** The "tile-vertical-title-subtitle" component: the order's total amount. */
class TileVerticalTitleComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("amount") val amount: BigDecimal?)
}
