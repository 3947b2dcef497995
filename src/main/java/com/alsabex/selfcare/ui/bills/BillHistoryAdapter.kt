/*
 * Lists bill history rows in a RecyclerView, showing at most three bills plus a trailing view-more
 * row unless showAll is set. getItemCount and getItemViewType choose each row's layout from its
 * position and showAll. onCreateViewHolder inflates whatever layout ID it receives.
 * onBindViewHolder repeats the position test to pick the binding class, so all three must stay in
 * step.
 */
package com.alsabex.selfcare.ui.bills

import app.ui.widget.DataBindingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import databinding.IntlBillHistoryItemBinding
import databinding.LayoutBillsViewMoreBinding
import listeners.MultiClickListener

class BillHistoryAdapter(
    billHistoryList: List<BillsTimelineResponse.Bills>,
    val context: Context,
    val viewModel: BillsViewModel,
    val listener: FragmentFactory?,
    val showAll: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val bills = billHistoryList
    /**
     * The layout resource ID doubles as the view type, so onCreateViewHolder can inflate it
     * directly without a mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 3 && !showAll) {
            R.layout.layout_bills_view_more
        } else R.layout.intl_bill_history_item

    }

    override fun getItemCount(): Int {
        // With 10 bills and showAll false this returns 4: positions 0 to 2 are bills and 3 is
        // view-more. With 3 or fewer bills, every bill gets a row and none is view-more.
        return if (bills.size > 3 && !showAll) 4 else bills.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false, null)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBindingViewHolder = holder as DataBindingViewHolder<*>
        val binding = dataBindingViewHolder.binding
        // This must match getItemViewType exactly, or the cast below meets the other binding class
        // and throws.
        if (position >= 3 && !showAll) {
            (binding as LayoutBillsViewMoreBinding).viewMore.setOnClickListener(
                MultiClickListener(2, this)
            )
        } else {
            (binding as IntlBillHistoryItemBinding).let {
                bills[position].title.let { title4 ->
                    it.billTitle.text = title4

                }
                val billSubtitle = bills[position].let {
                    // With a total, the line is built from fmt_past_bills, the total formatted by
                    // format(true) and subtitleSuffix. Without a total, the plain subtitle is
                    // used.
                    it.total?.let { total ->
                        context.getString(R.string.fmt_past_bills, total.format(true), it.subtitleSuffix)
                    } ?: it.subtitle
                }
                it.billAmount.apply {
                    text = billSubtitle
                    // Only the paid status turns green. Outstanding and any other type are shown
                    // red.
                    val color = when (bills[position].type) {
                        BillsViewModel.BillStatus.PAID.status -> R.color.green
                        BillsViewModel.BillStatus.OUTSTANDING.status -> R.color.red
                        else -> R.color.red
                    }
                    // Resolved against the text view's own context
                    setTextColor(ContextCompat.getColor(this.context, color))
                }

                // Both listeners get this adapter and the bound position rather than the bill
                // itself.
                it.billItem.setOnClickListener(
                    BillItemClickListener(this, position)
                )

                it.billDetail.setOnClickListener(
                    BillDetailClickListener(this, position)
                )


            }
        }
    }
}
