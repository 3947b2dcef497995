/*
 * Binds a mutable list of voucher DTOs into recycler rows. onCreateViewHolder inflates one item
 * binding per holder, and onBindViewHolder fills its status, title, validity and image. It also
 * wires a tap that writes the item into the view model's selected voucher. The list is shared with
 * its owner, which edits it in place and must call a notify method afterward.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.VoucherItemBindingBase
import app.voucher.model.VoucherListItemDto

class VoucherListAdapter(internal val viewModel: VouchersViewModel,
                         val items: ArrayList<VoucherListItemDto>) : RecyclerView.Adapter<VoucherListAdapter.VoucherViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        val item = items[position]
        val itemView = holder.binding
        itemView.statusView.text = item.status
        itemView.titleView.text = item.title
        itemView.validityView.text = item.validity

        itemView.voucherContainer.setOnClickListener {
            // Setting LiveData value must happen on the main thread, which click callbacks run on;
            // selectedVoucher observers react to each tap.
            viewModel.selectedVoucher.value = item
        }

        ImageLoader.with(itemView.imageView)
            .load(item.imageUrl)
            .placeholder(R.drawable.ic_tw_voucher_placeholder)
            .into(itemView.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewtTpe: Int): VoucherViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = VoucherItemBindingBase.inflate(inflater, parent, false)
        return VoucherViewHolder(binding)
    }

    /**
     * Holds the inflated binding so onBindViewHolder reaches row views without lookups.
     */
    class VoucherViewHolder(val binding: VoucherItemBindingBase) : RecyclerView.ViewHolder(binding.root)

}
