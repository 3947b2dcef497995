/*
 * Serves as one click listener for two adapters, with clickAction deciding the types. It either
 * casts the adapter and payload to the discover types or to the delivery slot types. Both branches
 * record the click with ClickTracker before calling the adapter's callback.
 */
package ui.discover

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet

class ClickActionListener(
  private val adapter: RecyclerView.Adapter<*>,
  private val payload: Parcelable,
  private val eventIndex: Int,
  private val clickAction: Int
) : View.OnClickListener {

  // Action 0 opens a discover event, any other value selects a delivery slot
  override fun onClick(view: View) {
    when (clickAction) {
      0 -> {
        // Both casts throw ClassCastException when clickAction and the arguments don't match, for
        // example action 0 with a DeliverySlotAdapter.
        val discoverAdapter = adapter as DiscoverAdapter
        val item = payload as DiscoverEventItem
        ClickTracker.trackClick(view)
        // eventIndex is not used on this path; the position sent is the adapter's own position.
        discoverAdapter.callback.onUrlClick(
          item.id,
          item.title,
          discoverAdapter.position
        )
      }
      else -> {
        val slotAdapter = adapter as SphereDeliverySlotBottomSheet.DeliverySlotAdapter
        val deliverySlot = payload as DeliverySlot
        ClickTracker.trackClick(view)
        // The slot branch passes eventIndex, the row index given when the listener was built.
        slotAdapter.callback(
          deliverySlot,
          eventIndex
        )
      }
    }
  }
}
