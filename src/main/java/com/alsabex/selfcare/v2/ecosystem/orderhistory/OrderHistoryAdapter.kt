/*
 * Binds order events to ticket cards that show each event's first image and display date, and
 * reports taps back through onItemClick. Rows come from the public items list, which the caller
 * fills before calling a notify method. The dimmed flag is applied once, when each holder is
 * created, so it also holds for every recycled card.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.kddi.kdla.jp.R
import orders.model.OrderHistory.OrderEvent

/**
 * Horizontal list of ticket cards; [dimmed] fades the cards out.
 */
class OrderHistoryAdapter(
    private val callbackProvider: () -> GlideRequestManager,
    internal val onItemClick: (orderItem: OrderEvent, isActionClick: Boolean, position: Int) -> Unit,
    private val dimmed: Boolean
) : RecyclerView.Adapter<OrderHistoryAdapter.TicketViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; callers may change its contents
     * directly, but they must then call a notify method so the list is redrawn.
     */
    val items = ArrayList<OrderEvent>()

    /** The tab's orders (FragmentStateObserver 5): the rows are replaced and redrawn. */
    fun updateData(orders: List<OrderEvent>) {
        items.clear()
        items.addAll(orders)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        items[position].let { item ->
            holder.item = item
            // The loader is fetched again on every bind; a missing or empty image list passes
            // null, and the placeholder is shown until the image loads.
            callbackProvider().load(item.eventImage?.firstOrNull())
                .placeholder(R.drawable.ic_event_placeholder)
                .into(holder.ivContent)
            holder.tvDateTime.text = item.eventDisplayDate

            // The listeners read holder.item and adapterPosition when the click happens, not the
            // values from binding, so a recycled holder reports its current row; the open button
            // passes true and the whole card passes false.
            holder.tvOpen.setOnClickListener {
                holder.item?.let { onItemClick(it, true, holder.adapterPosition) }
            }

            holder.itemView.setOnClickListener {
                holder.item?.let { onItemClick(it, false, holder.adapterPosition) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder =
        TicketViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_soltavia_ticket, parent, false)
        ).apply {
            // The alpha of 0.4 is set on the image, date and seat views but not on the open
            // button, which keeps full opacity.
            if (dimmed) {
                val alpha = 0.4f
                ivContent.alpha = alpha
                tvDateTime.alpha = alpha
                tvSeatNum.alpha = alpha
            }
        }

    /**
     * Holder for the views of one ticket card
     */
    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: OrderEvent? = null
        val ivContent: ImageView = view.findViewById(R.id.ivContent)
        val tvDateTime: TextView = view.findViewById(R.id.tvDateTime)
        val tvSeatNum: TextView = view.findViewById(R.id.tvSeatNum)
        val tvOpen: TextView = view.findViewById(R.id.tvOpen)
    }
}
