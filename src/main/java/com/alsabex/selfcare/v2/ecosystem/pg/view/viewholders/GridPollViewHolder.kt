/*
 * Poll card that lays out its choices in a grid. The nested list shares one recycled view pool
 * with other cards. Its PGChoiceAdapter is created on the first bind and reused afterwards,
 * getting the new poll and position each time. The drawing cache is enabled so the share button
 * can send the card's picture.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.kddi.kdla.jp.R

class GridPollViewHolder(
    view: View,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    adapter: PollGameRecyclerViewAdapter
) : AbsPollViewHolder(view, adapter) {
    private val choiceList: RecyclerView = itemView.findViewById(R.id.rvPoll)

    init {
        // Required for the drawingCache bitmap that the share button dispatches.
        itemView.isDrawingCacheEnabled = true

        choiceList.isNestedScrollingEnabled = false
    }

    override fun onBind() {
        // The column count defaults to 2 when the poll has no settings or columns.
        val spanCount = poll.settings?.columns ?: 2
        // The adapter and layout manager are built once per holder; later binds only refresh the
        // data and column count.
        if (choiceList.adapter == null) {
            choiceList.setRecycledViewPool(recycledViewPool)
            choiceList.layoutManager = GridLayoutManager(itemView.context, spanCount)
            // The onVoted callback shows the voted group that preBind hid.
            val choiceAdapter = PGChoiceAdapter(glide, onChoiceSelected, onVoted = {
                votedGroup!!.visibility = View.VISIBLE
            })
            choiceList.adapter = choiceAdapter
            choiceAdapter.apply {
                this.poll = this@GridPollViewHolder.poll
                this.position = adapterPosition
                notifyDataSetChanged()
            }
        } else {
            (choiceList.adapter as PGChoiceAdapter).apply {
                this.poll = this@GridPollViewHolder.poll
                this.position = adapterPosition
                notifyDataSetChanged()
            }
            (choiceList.layoutManager as GridLayoutManager).spanCount = spanCount
        }
    }
}
