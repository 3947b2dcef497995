/*
 * Handles the invite button on a discover event card. It tracks the click and shares the event's
 * title, subtitle, link and image with the invite text. Then it tells the adapter's callback which
 * event and positions were involved.
 */
package ui.discover

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.ShareUtils
import com.kddi.kdla.jp.R
import toast.ToastHelper

class InviteClickListener(
  private val holder: RecyclerView.ViewHolder,
  private val event: DiscoverEventItem,
  private val adapter: DiscoverAdapter,
  private val eventIndex: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    ClickTracker.trackClick(view)
    // The holder must be an EventViewHolder whose context is an Activity, otherwise these casts
    // throw ClassCastException.
    ShareUtils.instance.shareEventArticle(
      ((holder as DiscoverAdapter.EventViewHolder).root.context as Activity),
      holder.root.context.getString(R.string.invite_text),
      event.title,
      event.subtitle,
      event.link,
      event.imageUrl,
      ToastHelper.fromView(holder.root.context, holder.root)
    )
    // Runs after the share call returns, passing the adapter position and the row index given at
    // bind time.
    adapter.callback.onInviteClicked(event, adapter.position, eventIndex)
  }
}
