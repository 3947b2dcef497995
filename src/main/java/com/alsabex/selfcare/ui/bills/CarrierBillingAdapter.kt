/*
 * Binds carrier billing entries, one row each with one fixed layout, to a RecyclerView.
 * onCreateViewHolder inflates the layout ID passed as the view type. onBindViewHolder writes each
 * entry's label and, when present, its amount formatted through fmt_currency.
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
import databinding.LayoutCarrierBillingItemBinding

class CarrierBillingAdapter(
    private val context: Context,
    viewModel: BillsViewModel,
    carrierItems: List<BillsTimelineResponse.Bill>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val carrierList = carrierItems

    override fun getItemCount(): Int {
        return carrierList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses this layout, so all rows share one view-holder pool.
        return R.layout.layout_carrier_billing_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false, null)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBindingViewHolder = holder as DataBindingViewHolder<*>
        (dataBindingViewHolder.binding as LayoutCarrierBillingItemBinding).let {
            // This holds the row view's Context, which is used below only for getString.
            val resources = it.root.context
            it.carrierLabel.text = carrierList[position].label
            // The amount text is cleared, then written only when the entry has an amount.
            it.carrierAmount.text = ""
            // Without the clearing above, a recycled row would keep the previous entry's amount
            // when this entry has none.
            carrierList[position].amount?.let { amount ->
                val formattedString = resources.getString(R.string.fmt_currency, amount.symbol, amount.formatAmount())
                it.carrierAmount.text = formattedString
            }
        }
    }

}
