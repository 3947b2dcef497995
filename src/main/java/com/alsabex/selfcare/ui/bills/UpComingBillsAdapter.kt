/*
 * Binds upcoming bill entries to a RecyclerView. Each row shows a label with yen amounts
 * reformatted, an optional amount, and an action button that appears only when the entry has an
 * action. An optional theme colour from meta tints both texts. The button's listener holds this
 * adapter and the row position, and it reads upComingBills and listener back from the adapter.
 */
package com.alsabex.selfcare.ui.bills

import app.ui.widget.DataBindingViewHolder
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.kddi.kdla.jp.R
import databinding.LayoutUpComingBillsBinding
import app.dispatch2.ActionListener
import java.math.BigDecimal

class UpComingBillsAdapter(
    private val context: Context,
    viewModel: BillsViewModel,
    upComingBills: List<BillsTimelineResponse.UpComingDetail>,
    val listener: ActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public so UpComingBillClickListener can look up the tapped entry's action by position.
     */
    val upComingBills = upComingBills

    override fun getItemCount(): Int {
        return upComingBills.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.layout_up_coming_bills
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false, null)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBindingViewHolder = holder as DataBindingViewHolder<*>
        (dataBindingViewHolder.binding as LayoutUpComingBillsBinding).let {
            val resources = it.root.context
            // A null label leaves formattedTitle null, and setting that clears the label text.
            val formattedTitle = upComingBills[position].label?.let { label ->
                val regex = Regex("(\\d+)(?=円)")
                // Replace the matched numbers with formatted currency
                StringBuilder(label).apply {
                    // The regex matches only the digit runs directly before 円; the lookahead keeps
                    // 円 itself out of each match. In "A 10円 B 2000円" the matches are "10" at index
                    // 2 and "2000" at index 8. 2000 is replaced first, so index 2 is still correct
                    // for 10.
                    regex.findAll(label).toList().asReversed().forEach { match ->
                        val amount = Currency(
                            "JPY",
                            BigDecimal.valueOf(match.value.toLong()),
                            "円"
                        )
                        // Replaces from the end, so a replacement never shifts the positions
                        // of the matches still to be replaced.
                        val startIndex = match.range.first
                        this.replace(startIndex, startIndex + match.value.length, amount.formatAmount())
                    }
                }.toString()
            }
            it.upcomingLabel.text = formattedTitle
            // Color.parseColor throws on a string it cannot parse, so meta.color must be a valid
            // colour string.
            upComingBills[position].meta?.let { themeColor ->
                it.upcomingLabel.setTextColor(Color.parseColor(themeColor.color))
            }
            // The amount text is overwritten only when an amount exists.
            upComingBills[position].amount?.let { amount ->
                val formattedString = resources.getString(R.string.fmt_currency, amount.symbol, amount.formatAmount())
                it.upcomingAmount.text = formattedString
            }
            upComingBills[position].meta?.let { themeColor ->
                it.upcomingAmount.setTextColor(Color.parseColor(themeColor.color))
            }
            // The listener below is attached either way, but a GONE button cannot be tapped.
            if (upComingBills[position].action != null) {
                it.upcomingAction.visibility = View.VISIBLE
            } else {
                it.upcomingAction.visibility = View.GONE
            }
            it.upcomingAction.setOnClickListener(UpComingBillClickListener(this, position))
        }
    }
}
