/*
 * Orders BoostAddonModel objects by orderId, and by value when the orderIds match, with null
 * objects or fields counted as 0.
 */
package app.addon.list

import com.alsabex.api.model.account.BoostAddonModel
import java.util.Comparator

class BoostAddonComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val addon1 = o1 as BoostAddonModel?
        var v1: Double
        var v2: Double
        val orderId1 = addon1?.orderId
        val addon2 = o2 as BoostAddonModel?
        if (orderId1 == addon2?.orderId) {
            v1 = addon1?.value ?: 0.0
            v2 = addon2?.value ?: 0.0
            return v1.compareTo(v2)
        } else {
            v1 = (addon1?.orderId ?: 0).toDouble()
            v2 = (addon2?.orderId ?: 0).toDouble()
            return v1.compareTo(v2)
        }
    }

}
