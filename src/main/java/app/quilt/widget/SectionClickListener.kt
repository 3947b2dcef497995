/*
 * One OnClickListener covers three click actions, chosen by kind, and casts its untyped arguments
 * inside onClick. Kind 0 tracks the click and sends an ActionCard's action with a bundle. Kind 1
 * opens DiscoverLandingAdapter's filter picker. Any other kind tracks the click, runs the sticky
 * view's instrumentation and sends a component's action with no bundle.
 */
package app.quilt.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.model.home.ActionCard
import app.dispatch2.ActionListener
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView
import tracking.ClickTracker

// kind selects which click action the three arguments belong to
class SectionClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = first as ActionListener?
                val action = second as ActionCard
                val params = third as Bundle?
                ClickTracker.trackClick(v)
                listener?.onActionResult(action.action, params)
            }

            // Unlike the other branches, this one does not call ClickTracker. The arguments must
            // be a ViewHolder, the adapter and a ViewGroup, in that order.
            1 -> {
                DiscoverLandingAdapter.showFilterPicker(
                    first as RecyclerView.ViewHolder,
                    second as DiscoverLandingAdapter,
                    third as ViewGroup,
                    v
                )
            }

            else -> {
                // Here first is the listener and second is the button. For that reason the
                // secondary constructor swaps them: (view, l, data) becomes kind 2, first=l,
                // second=view, third=data.
                val button = second as QuiltBottomStickyView
                val actionListener = first as ActionListener?
                val data = third as TileButtonTextComponent
                ClickTracker.trackClick(v)
                // When instrumentation is null, only the action dispatch runs.
                button.instrumentation?.execute()
                actionListener?.onActionResult(data.action, null)
            }
        }
    }

    constructor(
        button: QuiltBottomStickyView,
        listener: ActionListener?,
        data: TileButtonTextComponent
    ) : this(2, listener, button, data)
}
