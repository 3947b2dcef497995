/*
 * A header row whose text always comes from one fixed string resource; it takes no constructor
 * arguments and never calls the callback.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class SectionOption : AccountOption(AccountOption.Type.SECTION) {
    val titleRes = R.string.sphere_mngacct_account_header
    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder {
        val root = itemView
        override fun bind(accountOption: AccountOption, callback: (Option, Bundle?, Int?) -> Unit) {
            // Casting to SectionOption fails if the adapter binds this holder to any other option
            // type.
            with(accountOption as SectionOption) {
                root.findViewById<TextView>(R.id.tvSection).setText(titleRes)
            }
        }
    }
}
