/*
 * A single labelled row that reports its Option through the callback when enabled, and is greyed
 * out and unclickable when not.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class BasicOption(val action: AccountOption.Option, val enabled: Boolean) : AccountOption(AccountOption.Type.BASIC) {
    class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder {
        val root = itemView
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val container: View = view.findViewById(R.id.itemMngAcctSimple)
        override fun bind(accountOption: AccountOption, callback: (Option, Bundle?, Int?) -> Unit) {
            // The cast assumes the adapter pairs this holder only with BasicOption items; any
            // other type throws ClassCastException.
            with(accountOption as BasicOption) {
                titleView.setText(action.getLabelRes())
                container.tag = action
                if (enabled) {
                    root.setOnClickListener { callback(action, null, adapterPosition) }
                    root.isEnabled = true
                    titleView.alpha = 1f
                } else {
                    // Holders are recycled, so the listener must be cleared here; otherwise a
                    // disabled row could keep the click handler from an earlier enabled binding.
                    root.setOnClickListener(null)
                    root.isEnabled = false
                    titleView.alpha = 0.5f
                }
            }
        }
    }
}
