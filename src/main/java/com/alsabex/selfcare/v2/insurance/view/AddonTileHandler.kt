/*
 * A RecyclerView adapter over a public mutable list of plan items. Callers fill items and must
 * notify the adapter themselves, since nothing here does. Each row shows the item's title and
 * value, and its info view reports the item's info title and message to the Listener.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.insurance.InsuranceDetails
import com.kddi.kdla.jp.R

/** The insurance home's "my plan" rows: title and value, with an info link that opens the row's explanation. */
class AddonTileHandler(private val listener: Listener) : RecyclerView.Adapter<AddonTileHandler.Holder>() {

    interface Listener {
        fun onInfoClick(title: String?, message: String?)
    }

    val items = mutableListOf<InsuranceDetails.PlanItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_insurance_plan, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = item.value
        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position, not the one it first showed.
        holder.info.setOnClickListener { listener.onInfoClick(item.infoTitle, item.infoMessage) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.insurance_item_title)
        val value: TextView = view.findViewById(R.id.insurance_item_value)
        val info: View = view.findViewById(R.id.insurance_item_info)
    }
}
