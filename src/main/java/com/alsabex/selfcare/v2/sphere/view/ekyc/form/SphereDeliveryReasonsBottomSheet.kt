/*
 * Shows a list of DeliveryReason entries in a selection bottom sheet, one row per reason with its
 * description, titled from getTitleRes. buildAdapter wraps the given items in a
 * DeliveryReasonAdapter, and tapping a row hands that reason and its bound position to a single
 * callback that the sheet creates lazily from itself.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.kddi.kdla.jp.R
import app.ui.binding.LabelBindingBase
import app.ui.widget.BaseListAdapter
import app.ui.widget.BindingViewHolder

class SphereDeliveryReasonsBottomSheet : BaseSelectionBottomSheet<DeliveryReason>() {

    override fun getTitleRes(): Int = R.string.email_kyc_time_slot

    /**
     * Built on first use in buildAdapter and then reused by every adapter this sheet builds; NONE
     * skips locking, so it assumes access from one thread.
     */
    private val callBack by lazy(LazyThreadSafetyMode.NONE) { DeliveryReasonCallback(this) }

    override fun buildAdapter(items: ArrayList<DeliveryReason>): RecyclerView.Adapter<*> {
        val adapter = DeliveryReasonAdapter(callback = callBack)
        adapter.items = items
        adapter.notifyDataSetChanged()
        return adapter
    }

    class DeliveryReasonAdapter(val callback: (DeliveryReason, Int) -> Unit) : BaseListAdapter<DeliveryReason>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val from = LayoutInflater.from(parent.context)
            return DeliveryReasonViewHolder(
                LabelBindingBase.inflate(
                    from,
                    parent,
                    false
                )
            )
        }

        /**
         * Inner so that the row's click listener can reach the outer adapter's callback.
         */
        inner class DeliveryReasonViewHolder(binding: LabelBindingBase) : BindingViewHolder<LabelBindingBase, DeliveryReason>(binding) {
            override fun bind(position: Int, item: DeliveryReason) {
                binding.txtReason.text = item.description
                binding.root.setOnClickListener { callback(item, position) }
            }
        }

    }

}
