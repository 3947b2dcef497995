/*
 * A toggle row for one Option, whose shown state comes from the mutable checked field.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class SwitchOption(val option: AccountOption.Option, var checked: Boolean) : AccountOption(AccountOption.Type.SWITCHED) {
    class SwitchViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder {
        val root = itemView
        override fun bind(accountOption: AccountOption, callback: (Option, Bundle?, Int?) -> Unit) {
            with(accountOption as SwitchOption) {
                with(root.findViewById<SwitchCompat>(R.id.swMain)) {
                    text = root.context.getString(option.getLabelRes())
                    // Removing the listener before setting isChecked keeps a recycled holder's
                    // state restore from firing the callback as if the user had toggled it.
                    setOnCheckedChangeListener(null)
                    isChecked = accountOption.checked
                    // The callback receives only the option and position, not the new checked
                    // value.
                    setOnCheckedChangeListener { _, _ -> callback(option, null, adapterPosition) }
                }
            }
        }
    }
}
