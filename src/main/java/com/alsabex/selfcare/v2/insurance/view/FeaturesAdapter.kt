/*
 * Binds each benefit's title and description into item_insurance_benefit rows. items is mutable
 * and filled by the caller, who must also notify the adapter. The class is open so
 * UnknownHomeAdapter can reuse the same rows.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.insurance.InsuranceDetails
import com.kddi.kdla.jp.R

/** The insurance home's benefit rows (sum insured on the registered home): title and description. */
open class FeaturesAdapter : RecyclerView.Adapter<FeaturesAdapter.Holder>() {

    val items = mutableListOf<InsuranceDetails.Benefit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_insurance_benefit, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.description.text = item.description
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.insurance_item_title)
        /**
         * The description goes into the view with id insurance_item_value, the same id the plan
         * rows use for their value.
         */
        val description: TextView = view.findViewById(R.id.insurance_item_value)
    }
}
