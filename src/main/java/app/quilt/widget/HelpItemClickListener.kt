/*
 * A click listener whose kind decides how its three untyped arguments are cast. Kind 0 sends an
 * ActionCard's action and a bundle to an ActionListener. Any other kind passes a help item and its
 * holder position to a HelpSectionAdapter. Both paths record the click with ClickTracker first.
 */
package app.quilt.widget

import android.os.Bundle
import android.view.View
import api.model.home.ActionCard
import app.dispatch2.ActionListener
import com.alsabex.selfcare.help.HelpSectionAdapter
import com.alsabex.selfcare.model.HelpSectionItems
import tracking.ClickTracker

class HelpItemClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {

            0 -> {
                // A wrong argument type for the kind throws ClassCastException here. With a null
                // listener only the click is tracked.
                val listener = first as ActionListener?
                val action = second as ActionCard
                val params = third as Bundle?
                ClickTracker.trackClick(v)
                listener?.onActionResult(action.action, params)

            }
            else -> {

                val adapter = first as HelpSectionAdapter
                val item = second as HelpSectionItems
                val holder = third as HelpSectionAdapter.FeaturedViewHolder
                // The position is read at click time, so it follows the holder's current binding.
                // It can be RecyclerView.NO_POSITION if the holder is unbound.
                val position  = holder.bindingAdapterPosition
                ClickTracker.trackClick(v)
                adapter.onItemClick(item, position)
            }

        }
    }
}
