/*
 * Shows DeliverySlot choices in a selection bottom sheet, each row filling its short label, time
 * slot and fee views from one slot. buildAdapter builds a DeliverySlotAdapter over the given
 * items, and a tap on a row passes that slot and its bound position to a callback that the sheet
 * creates lazily from itself.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.kddi.kdla.jp.R
import databinding.LayoutDeliveryTimeSlotBinding
import app.ui.widget.BaseListAdapter
import app.ui.widget.BindingViewHolder

class SphereDeliverySlotBottomSheet : BaseSelectionBottomSheet<DeliverySlot>() {

    override fun getTitleRes(): Int = R.string.email_kyc_time_slot

    /**
     * Created once, on the first buildAdapter call, and shared by any later adapters; NONE means
     * no locking.
     */
    private val callBack by lazy(LazyThreadSafetyMode.NONE) { DeliverySlotCallback(this) }

    override fun buildAdapter(items: ArrayList<DeliverySlot>): RecyclerView.Adapter<*> {
        val adapter = DeliverySlotAdapter(callback = callBack)
        adapter.items = items
        adapter.notifyDataSetChanged()
        return adapter
    }

    class DeliverySlotAdapter(val callback: (DeliverySlot, Int) -> Unit) : BaseListAdapter<DeliverySlot>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val from = LayoutInflater.from(parent.context)
            return DeliverySlotViewHolder(
                LayoutDeliveryTimeSlotBinding.inflate(
                    from,
                    parent,
                    false
                )
            )
        }

        inner class DeliverySlotViewHolder(binding: LayoutDeliveryTimeSlotBinding) : BindingViewHolder<LayoutDeliveryTimeSlotBinding, DeliverySlot>(binding) {
            override fun bind(position: Int, item: DeliverySlot) {
                val context = binding.root.context
                val txtShort = binding.txtShort
                txtShort.text = item.label
                binding.txtSlot.text = item.timeSlot
                binding.txtFee.text = item.remarks
                // Express slots always use the express text with the fee. Otherwise a fee above
                // zero gives the priced text, and a fee of zero or less gives the plain available
                // text. For example, isExpress false with fee 0 shows the plain text.
                binding.txtFee.text = if (item.isExpress) {
                    context.getString(R.string.email_kyc_delivery_express, item.fee)
                } else {
                    if (item.fee > 0) {
                        context.getString(R.string.email_kyc_delivery_available_priced, item.fee)
                    } else {
                        context.getString(R.string.email_kyc_delivery_available)
                    }
                }

                // A label like "first,second" is split over the time and short views
                if (item.label?.contains(",") == true) {
                    // For label "A,B" the time view shows "A" and the short view shows "B". From
                    // "A,B,C" only the first two parts are used, and "A," leaves the short view
                    // empty.
                    val parts = item.label!!.split(",")
                    binding.txtTime.text = parts[0]
                    txtShort.text = item.label?.split(",")?.get(1)
                }

                binding.root.setOnClickListener { callback(item, position) }
            }
        }

    }

}
