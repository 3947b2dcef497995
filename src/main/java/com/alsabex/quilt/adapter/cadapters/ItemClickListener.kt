/*
 * Holds the click handling for three unrelated row types behind one View.OnClickListener, choosing
 * the branch by kind and casting owner, holder and item to the types that branch expects. Each
 * branch records the click with ClickTracker before acting. If kind does not match the objects
 * passed in, the ClassCastException comes only when the view is clicked, not when the listener is
 * built.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.quilt.adapter.cadapters.SectionExpanderDelegate.ExpandState
import com.alsabex.selfcare.help.HelpSectionAdapter
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.v2.badges.ComponentAdapter
import ui.viewbinding.ExpanderItemBinding
import delegates.ComponentHolder
import api.model.home.ExpandableCard
import tracking.ClickTracker

// Shared click listener: kind 0 toggles a section expander, 1 opens a help item, anything else a loyalty progress.
class ItemClickListener(
    private val kind: Int,
    private val owner : Any,
    private val holder: Any,
    private val item: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            // SectionExpanderDelegate builds this branch. The state is flipped first so that
            // bindCaret picks the new title and rotation. The listener then gets the new expanded
            // flag with false, where bindViewHolder passes true.
            0 -> {
                val owner = owner as SectionExpanderDelegate
                val holder = holder as ComponentHolder.BindingHolder
                val item = item as ExpandableCard

                ClickTracker.trackClick(v)

                owner.state = if(owner.state is ExpandState.Expanded)
                    ExpandState.Collapsed else ExpandState.Expanded

                val binding = holder.binding as ExpanderItemBinding

                owner.bindCaret(
                    binding.text,
                    binding.caret,
                    item
                )

                owner.listener?.onToggle(owner.state is ExpandState.Expanded,false)
            }
            1 -> {
                val owner = owner as HelpSectionAdapter
                val holder = holder as HelpSectionItems
                // In this branch the holder argument is the HelpSectionItems data and the item
                // argument is the view holder.
                val item = item as HelpSectionAdapter.SettingsViewHolder

                ClickTracker.trackClick(v)
                // The position is read at click time, not at bind time, so it follows any moves
                // since the row was bound.
                owner.onItemClick(holder, item.bindingAdapterPosition)
            }
            else -> {
                val owner = owner as ComponentAdapter
                val holder = holder as AbsComponent
                val item = item as ComponentAdapter.ProgressViewHolder

                ClickTracker.trackClick(v)
                // holder must actually be a LoyaltyProgress, not just an AbsComponent. Its data
                // goes to onViewDetail with the view holder's adapterPosition, also read at click
                // time.
                owner.onViewDetail(
                    (holder as LoyaltyProgress).data,
                    item.adapterPosition
                )
                // A null title is sent to tracking as an empty string.
                owner.instrumentation.trackChallengeIconClicked((holder as LoyaltyProgress).data.title.orEmpty())
            }
        }
    }

}
