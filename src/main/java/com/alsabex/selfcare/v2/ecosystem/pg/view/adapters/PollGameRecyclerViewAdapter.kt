package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.content.PollGameTracker
import app.user.UserPreferences
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.GridPollViewHolder
import com.kddi.kdla.jp.R

/**
 * The polling game's carousel: one card per poll of items, each with its grid of choices. A choice
 * voted goes to onChoiceSelected; the cards share the host, the preferences and the tracker.
 */
class PollGameRecyclerViewAdapter(
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    val velriVel: VelriVelHost,
    val preferences: UserPreferences?,
    val onChoiceSelected: (PGChoiceAdapter.Vote) -> Unit,
    val analytics: PollGameTracker,
    private val glide: () -> GlideRequestManager
) : RecyclerView.Adapter<AbsPollViewHolder>() {

    val items = mutableListOf<Poll>()

    /** The card of the last answered poll. */
    var selectedPosition = RecyclerView.NO_POSITION

    val enabledProvider: () -> Boolean = { true }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsPollViewHolder = GridPollViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_poll_grid, parent, false),
        recycledViewPool,
        this
    )

    override fun onBindViewHolder(holder: AbsPollViewHolder, position: Int) =
        holder.preBind(glide, items[position], position)
}
