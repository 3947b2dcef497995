/*
 * Binds instant charge entries to a RecyclerView, one row each in a single layout. Each row shows
 * a label, an optional date converted from a UTC timestamp into a month-and-day label in Japan
 * time, and an optional paid amount formatted through fmt_currency.
 */
package com.alsabex.selfcare.ui.bills

import app.ui.widget.DataBindingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.kddi.kdla.jp.R
import databinding.LayoutInstantChargesItemBinding
import java.text.SimpleDateFormat
import java.util.TimeZone

class InstantChargesAdapter(
    private val context: Context,
    private val viewModel: BillsViewModel,
    charges: List<BillsTimelineResponse.InstantChargesDetail>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val charges = charges

    override fun getItemCount(): Int {
        return charges.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.layout_instant_charges_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false, null)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBindingViewHolder = holder as DataBindingViewHolder<*>
        (dataBindingViewHolder.binding as LayoutInstantChargesItemBinding).let {
            val resources = it.root.context
            it.chargeLabel.text = charges[position].label
            // Cleared first so a recycled row does not keep an older entry's date when this one
            // has none. The amount below follows the same rule.
            it.chargeDate.text = ""
            charges[position].date?.let { date ->
                // Converts the UTC timestamp into a month/day label in Japan time
                val formattedDate = try {
                    // The text must match this pattern exactly, including milliseconds and a
                    // literal Z. Otherwise parse throws and the placeholder below is shown.
                    val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
                    // The parsed instant is written back out as UTC text, then parsed again below,
                    // so the Japan-time formatter receives that same instant.
                    val utcDate = dateFormatter.format(dateFormatter.parse(date))
                    val localDateFormatter = SimpleDateFormat("MM'\u6708' dd'\u65e5'")
                    // Japan time is nine hours ahead of UTC, so a timestamp at 16:00 UTC shows as
                    // the following day.
                    localDateFormatter.timeZone = TimeZone.getTimeZone("Japan")
                    localDateFormatter.format(dateFormatter.parse(utcDate))
                } catch (e: Exception) {
                    "00\u6708 00\u65e5"
                }
                it.chargeDate.text = formattedDate
            }
            // A null paid value leaves the amount blank.
            it.chargeAmount.text = ""
            charges[position].paid?.let { paid ->
                val formattedString = resources.getString(R.string.fmt_currency, paid.symbol, paid.formatAmount())
                it.chargeAmount.text = formattedString
            }

        }
    }
}
