/*
 * Opens a discover event when its card is tapped. The click is tracked, then the event's id and
 * title go to the adapter's callback with the adapter's position.
 */
package ui.discover

import android.view.View
import tracking.ClickTracker
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

class EventDetailsClickListener(
  private val adapter: DiscoverAdapter,
  private val event: DiscoverEventItem,
  eventIndex: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    ClickTracker.trackClick(view)
    adapter.callback.onUrlClick(event.id, event.title, adapter.position)
  }
}
