/*
 * Binds ticket chat comments to a RecyclerView, one text row per comment. Web channel rows show
 * the author name, the creation time in parentheses and the body. Chat rows show only the body,
 * and any other channel gives an empty row.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import support.chat.TicketChatHistory
import app.ui.binding.TicketItemBinding
import device.DateFormatter
import app.ui.FragmentFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

class TicketHistoryAdapter(
    val fragmentFactory: FragmentFactory?,
    val ticketsList: List<TicketChatHistory.Comment>
) : RecyclerView.Adapter<TicketHistoryAdapter.TicketViewHolder>() {

    class TicketViewHolder(binding: TicketItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the chat text view so that binding needs no lookup.
         */
        val textView: TextView
        init {
            textView = binding.tvZendeskChat
        }
    }

    override fun getItemCount(): Int = ticketsList.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val content = ticketsList[position]

        val text = when {
            // The time is shown as hh:mm:ss a with the formatter pinned to UTC, so it does not
            // follow the device time zone. A null createdAt prints as null in the parentheses.
            content.channel == "web" -> "${content.name}:  (${content.createdAt?.let {
                val createdAtDate = DateFormatter.parseDateWithPattern(it, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                val f: DateFormat = SimpleDateFormat("hh:mm:ss a")
                f.timeZone = TimeZone.getTimeZone("UTC")
                f.format(createdAtDate)
            }})  ${content.body}"
            content.channel ==  "chat" -> content.body.toString()
            else -> ""
        }

        holder.textView.text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val binding = TicketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TicketViewHolder(binding)
    }
}
