package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.widget.Filter
import com.alsabex.selfcare.v2.sphere.service.model.Country

/**
 * Filters the adapter's countries by name, ignoring case. A query shows the matches alone (search
 * mode, no header or footer); an empty query ends search mode and shows every country.
 */
class CountryFilter(private val adapter: SphereCountriesAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val matches = if (constraint.isNullOrEmpty()) adapter.allCountries
        else adapter.allCountries.filter { it.name?.contains(constraint, true) == true }
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.isSearchMode = !constraint.isNullOrEmpty()
        adapter.displayedCountries.clear()
        adapter.displayedCountries.addAll(results?.values as? List<Country> ?: emptyList())
        adapter.notifyDataSetChanged()
    }
}
