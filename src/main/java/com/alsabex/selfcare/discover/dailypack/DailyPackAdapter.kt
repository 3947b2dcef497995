/*
 * Binds a list of daily pack containers to rows, and each row holds a horizontal child list of
 * daily pack items. Each bind builds a new DailyPackChildAdapter and hides the row's title and
 * subtitle. It snaps the child list to single items and scrolls it so the item marked today sits
 * near the left edge. All child lists share one RecycledViewPool, and the footer link, when
 * present, calls onLinkClick.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.selfcare.discover.dailypack.model.DailypackContainer
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.discover3.SelectedDailyPackModel
import netflix.ContainerViewHolder

class DailyPackAdapter(
        private val onLinkClick: () -> Unit,
        private val onItemClick: (SelectedDailyPackModel) -> Unit,
        data: List<DailypackContainer>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into a mutable list so setData can replace the contents without changing the caller's
     * list.
     */
    private val containers = ArrayList(data)

    /**
     * Shared by every row's child list so item views can be reused across rows; it is also handed
     * to each ContainerViewHolder.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount() = containers.size

    fun setData(data: List<DailypackContainer>) {
        containers.clear()
        containers.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ContainerViewHolder

        val container = containers[position]
        val dailyPackAdapter = DailyPackChildAdapter(onItemClick)

        val dailyPackItems = container.dailyPackItems
        // A null or empty item list becomes an empty list, so indexOfFirst below returns -1 and
        // the scroll falls back to position 0.
        dailyPackAdapter.items = if (dailyPackItems.isNullOrEmpty()) listOf() else dailyPackItems.toList()
        dailyPackAdapter.notifyDataSetChanged()

        val cachedViewPool = viewPool

        vh.titleView.apply {
            text = null
            visibility = View.GONE
        }
        vh.subtitleView.apply {
            text = null
            visibility = View.GONE
        }

        // children
        vh.level2Recycler.apply {
            setRecycledViewPool(cachedViewPool)
            adapter = dailyPackAdapter
            // Cleared first because PagerSnapHelper.attachToRecyclerView throws if a fling
            // listener is already set, which is the case when a recycled row is bound again.
            onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(this)

            val layoutManager = (layoutManager as LinearLayoutManager)
            // Offset that keeps today's item slightly in from the left edge
            val scrollTo = (ViewUtils.getScreenWidth(vh.itemView.context) * 0.19999999f).toInt() -
                    ViewUtils.dpToPx(16f, vh.itemView.context)
            // Example: on a 1080 px wide screen, 1080 * 0.19999999 truncates to 215, and if dpToPx
            // gives 48 then scrollTo is 167 px; with no item marked today, position 0 gets that
            // offset.
            val indexOf = dailyPackAdapter.items.indexOfFirst { it.today }
            layoutManager.scrollToPositionWithOffset(
                    if (indexOf != -1) indexOf else 0,
                    scrollTo)
        }

        // footer
        vh.footerView?.apply {
            // The footer and the link view may both be absent, and then no click is wired.
            findViewById<View?>(R.id.tv_discover_link)?.setOnClickListener { onLinkClick() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContainerViewHolder(parent, viewPool, R.layout.item_button_blue_text)
    }
}
