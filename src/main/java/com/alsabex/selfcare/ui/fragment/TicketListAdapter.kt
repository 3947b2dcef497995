/*
 * Shows support tickets in a RecyclerView, one row per ticket in list order, each with a title, a
 * relative last-update time and a status label. onCreateViewHolder builds each row and saves the
 * label's original background. onBindViewHolder fills the row and attaches a click action for its
 * ticket.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.quilt.adapter.cadapters.ClickActionListener3
import com.kddi.kdla.jp.R
import app.ui.FragmentContainer
import java.util.Locale

/**
 * context may be null, in which case the last-update and status labels are given null text.
 */
class TicketListAdapter(val context: Context?, val navigator: FragmentContainer?, val tickets: List<ZendeskTicketModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Override
    public override fun getItemCount(): Int {
        return tickets.size
    }

    @Override
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: TicketViewHolder = holder as TicketViewHolder
        val ticket: ZendeskTicketModel = tickets.get(position)
        item.titleView.setText(ticket.title)
        // A 60000 ms minimum resolution reports the gap in whole minutes or more, so an update 90
        // seconds ago reads as one minute ago. A null updatedAt passes null into the format.
        val lastUpdate: String? = context?.getString(R.string.zendesk_ticket_last_update, ticket.updatedAt?.let { DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), 60000L) })
        item.lastUpdateView.setText(lastUpdate)
        // Lowercasing lets a name such as ON_HOLD match the on_hold case below.
        val state: String = ticket.status.name.lowercase(Locale.getDefault())
        val textView: TextView = item.stateView
        // Rows are reused, so the saved background is put back first. Only solved and closed
        // replace it, and without this reset a reused row would keep an earlier ticket's colour.
        textView.background = item.stateBackground
        when (state) {
            "open" -> {
                textView.setText(context?.getString(R.string.zendesk_chat_status_open))
            }

            "pending" -> {
                textView.setText(context?.getString(R.string.zendesk_chat_status_pending))
            }

            "on_hold" -> {
                textView.setText(context?.getString(R.string.zendesk_chat_status_onhold))
            }

            "solved" -> {
                textView.setText(context?.getString(R.string.zendesk_chat_status_resolved))
                textView.setBackgroundResource(R.color.ticket_color_state_open)
            }

            "closed" -> {
                textView.setText(context?.getString(R.string.zendesk_chat_status_closed))
                textView.setBackgroundResource(R.color.ticket_color_state_closed)
            }
        }
        item.itemView.setOnClickListener(ClickActionListener3(ticket, 5, this))
    }

    @Override
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TicketViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cc_fragment_help_support_ticket_listitem, parent, false))
    }

    inner class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val stateView: TextView
        val lastUpdateView: TextView
        /**
         * The label's background as inflated, kept so that every bind can restore it.
         */
        val stateBackground: Drawable?

        init {
            titleView = itemView.findViewById<TextView>(R.id.cc_fragment_help_support_ticket_listitem_title)
            stateView = itemView.findViewById<TextView>(R.id.cc_fragment_help_support_ticket_listitem_state)
            lastUpdateView = itemView.findViewById<TextView>(R.id.cc_fragment_help_support_ticket_listitem_last_update)
            stateBackground = stateView.background
        }
    }
}
