/*
 * A RecyclerView adapter that shows country and preferred-carrier pairs as striped rows.
 * onCreateViewHolder inflates each row and finds its two TextViews by hand. onBindViewHolder then
 * fills them from the RoamingCarrier at that position and sets the row colour. The list is read
 * directly, so changes to it show only after the adapter is notified.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.kddi.kdla.jp.R
import app.ui.binding.CarrierRowBinding
import android.view.LayoutInflater

class RoamingCarrierAdapter(
    private val context: Context?,
    private val items: ArrayList<RoamingCarrier>,
) : RecyclerView.Adapter<RoamingCarrierAdapter.CarrierViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: CarrierViewHolder,
        position: Int,
    ) {
        val item = items[position]

        holder.countryView.text = item.country
        holder.carrierView.text = item.carrier

        // Rows alternate by index: positions 0, 2 and 4 are divider grey, and 1, 3 and 5 are
        // white. context must be non-null here, or the !! throws.
        val color =
            if (position % 2 == 0) {
                context!!.resources.getColor(R.color.divider_grey)
            } else {
                context!!.resources.getColor(R.color.white)
            }

        holder.root.setBackgroundColor(color)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CarrierViewHolder {
        val itemRoot = LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_roaming_partner_list_item, parent, false)
        // The row layout's root must be a LinearLayout, or this cast throws.
        val layout = itemRoot as LinearLayout
        // Id of the first child view that could not be found
        var missingId = R.id.tvCountry
        val tvCountry = ViewBindings.findChildViewById(itemRoot, R.id.tvCountry) as TextView?
        if (tvCountry != null) {
            // Once tvCountry is found, the reported id moves on, so a row that lacks only
            // tvPreferredCarrier names that id in the exception.
            missingId = R.id.tvPreferredCarrier
            val tvPreferredCarrier = ViewBindings.findChildViewById(itemRoot, R.id.tvPreferredCarrier) as TextView?
            if (tvPreferredCarrier != null) {
                return CarrierViewHolder(CarrierRowBinding(layout, layout, tvCountry, tvPreferredCarrier))
            }
        }
        val resourceName = itemRoot.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class CarrierViewHolder(
        binding: CarrierRowBinding,
    ) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * The root LinearLayout is also the row view that takes the stripe colour.
         */
        val root: LinearLayout = binding.llRow
        val countryView: TextView = binding.tvCountry
        val carrierView: TextView = binding.tvPreferredCarrier
    }

    data class RoamingCarrier(
        val country: CharSequence,
        val carrier: CharSequence,
    )
}
