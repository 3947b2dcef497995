/*
 * One click listener type serves two unrelated screens, and the meaning of its three untyped
 * arguments depends on mode. Mode 0 expects a RecyclerView, a TextView and a TileRadioComponent.
 * Any other mode expects a SphereCountriesAdapter, its CountryViewHolderData and a
 * CountryViewHolder. The arguments are cast only on click, so arguments that do not match the mode
 * throw ClassCastException when tapped, not when the listener is built. Both branches record the
 * click with ClickTracker before acting.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereCountriesAdapter
import com.kddi.kdla.jp.R
import tracking.ClickTracker

/**
 * Mode 0 toggles a plan's details list; any other mode reports a selected country.
 */
class ToggleOrSelectClickListener(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val planDetails = first as RecyclerView
                val textView = second as TextView
                val model = third as TileRadioComponent
                ClickTracker.trackClick(v)
                // The list's current visibility is the toggle state. If it is visible, it
                // collapses to GONE with the collapsed text and the expand-more arrow. If it is
                // GONE or INVISIBLE, it expands with the expanded text and the expand-less arrow.
                // The arrow goes in the end slot.
                if (planDetails.visibility == View.VISIBLE) {
                    textView.text = model.data?.expandable?.collapsed?.bottomText
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_expand_more_blue_24dp,
                        0
                    )
                    planDetails.visibility = View.GONE
                } else {
                    textView.text = model.data?.expandable?.expanded?.bottomText
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_expand_less_blue_24dp,
                        0
                    )
                    planDetails.visibility = View.VISIBLE
                }
            }
            else -> {
                val adapter = first as SphereCountriesAdapter
                val countryViewHolderData = second as SphereCountriesAdapter.CountryViewHolderData
                val countryViewHolder = third as SphereCountriesAdapter.CountryViewHolder
                ClickTracker.trackClick(v)
                // The country and forex go out as one pair, together with the holder's current
                // adapter position. If onCountrySelected is null, the tap is only tracked.
                adapter.onCountrySelected?.invoke(
                    Pair(countryViewHolderData.country, countryViewHolderData.forex),
                    countryViewHolder.adapterPosition
                )
            }
        }
    }

}
