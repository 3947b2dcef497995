/*
 * Reports carrier details as one analytics event. The carrier data is flattened into a
 * string-keyed attribute map and sent through a shared utility with a fixed event type and owner.
 */
package app.tracking

import app.lorrerel.LorreRelData
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Event
import com.alsabex.instrumentation.clevertap.Owner

class CleverTapCarrierTracker : CarrierTracker {
    override fun track(carrierData: LorreRelData) {
        // The keys become the event's attribute names, and each value is the toString text of the
        // matching carrier field.
        val otherOwnerMap = mutableMapOf<String, Any?>()
        otherOwnerMap.put("Data Collection", "Carrier Information")
        otherOwnerMap.put("Cellular Data", carrierData.activeDataOperator1.toString())
        otherOwnerMap.put("Carrier Provider One", carrierData.carrierName1.toString())
        otherOwnerMap.put("Carrier Provider Two", carrierData.carrierName2.toString())

        ClevertapUtils.sendEvent(
            Event.CarrierDetect,
            otherOwnerMap,
            Owner.KDDI
        )
    }
}
