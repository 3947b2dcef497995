/*
 * Shows a fixed list of country and rate pairs, one row layout per item. Every row is a
 * RateViewHolder, so onBindViewHolder casts without checking the view type. The adapter keeps the
 * list passed in and never modifies it itself.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class OfflineRoamingRatesAdapter(items: ArrayList<RoamingCarrier>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: List<RoamingCarrier> = items

    data class RoamingCarrier(val country: CharSequence, val rate: CharSequence)

    /**
     * Looks up the country and rate views once per inflated row, so binding only sets text.
     */
    private inner class RateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val country: TextView = view.findViewById(R.id.country)
        val rate: TextView = view.findViewById(R.id.rate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as RateViewHolder
        val item = items[position]
        vh.country.text = item.country
        vh.rate.text = item.rate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_roaming_top_countries_list_item, parent, false)

        return RateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
