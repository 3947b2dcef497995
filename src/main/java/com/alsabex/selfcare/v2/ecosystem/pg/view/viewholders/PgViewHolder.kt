package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.google.common.eventbus.EventBus
import com.kddi.kdla.jp.R
import customize.AnimationUpdateListener

/**
 * An expandable poll card as the merged listeners drive it: a tap expands or collapses it (its
 * leading and trailing views grow to expandedHeight or shrink to nothing, animated by
 * AnimationUpdateListener 1), its vote goes to the poll repository, its share text to the share
 * sheet, and taps and refreshes are posted on its event bus.
 */
class PgViewHolder(
    itemView: View,
    val pollRepository: PGViewModel,
    val eventBus: EventBus,
    private val expandedHeight: Int
) : RecyclerView.ViewHolder(itemView) {

    companion object

    class Binding(root: View) {
        val leadingView: View = root.findViewById(R.id.leadingView)
        val trailingView: View = root.findViewById(R.id.trailingView)
    }

    val viewBinding: Supplier<Binding> = Suppliers.memoize { Binding(itemView) }

    val context: Context = itemView.context

    lateinit var poll: Poll

    private var expanded = false

    fun isExpanded() = expanded

    fun setExpanded(expanded: Boolean, animate: Boolean = false) {
        this.expanded = expanded
        val from = viewBinding.get().leadingView.height
        val to = if (expanded) expandedHeight else 0
        ValueAnimator.ofInt(from, to).apply {
            duration = if (animate) 300L else 0L
            addUpdateListener(AnimationUpdateListener(1, this@PgViewHolder))
            start()
        }
    }

    fun currentState() = poll.state

    /** An active poll shows open; any other state closed. */
    fun updateState(state: State?, animate: Boolean) = setExpanded(state == State.ACTIVE, animate)

    /** While a vote is sent the card takes no taps. */
    fun setLoading(loading: Boolean) {
        itemView.isEnabled = !loading
    }
}
