/*
 * Shows a two-level help list: each row holds a platform name and a nested vertical RecyclerView
 * of that platform's guide items, drawn by OfflineRoamingPlatformAdapter.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

/**
 * Adapter for to show help for offline roaming
 */
internal class OfflineRoamingHelpAdapter(private val platformList: List<OfflineRoamingPlatformHelp>) : RecyclerView.Adapter<OfflineRoamingHelpAdapter.PlatformViewHolder>() {

    override fun getItemCount(): Int = platformList.size

    override fun onBindViewHolder(holder: PlatformViewHolder, position: Int) {
        val data = platformList[position]
        holder.titleView.text = data.platform
        // A new nested adapter and layout manager are set on every bind, so a recycled holder
        // always shows the items for its current position.
        val adapter = OfflineRoamingPlatformAdapter(data.items)
        holder.guideList.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlatformViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_roaming_help_list_item, parent, false)
        return PlatformViewHolder(view)
    }

    internal inner class PlatformViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.platform)
        val guideList = view.findViewById<RecyclerView>(R.id.list)
    }


    /**
     * items is passed straight to the nested adapter, so changes to this list show up in that
     * adapter's data.
     */
    internal data class OfflineRoamingPlatformHelp(val platform: String, val items: MutableList<GuideItem>) {
        data class GuideItem(val title: CharSequence, val description: CharSequence)
    }
}
