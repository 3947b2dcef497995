/*
 * Filters the adapter's country list against a search query and writes the matches into the
 * adapter's visible list. performFiltering builds the result from allCountries. publishResults
 * then switches the adapter into content-only mode, replaces visibleCountries and refreshes the
 * view, so any published result drops the header and footer rows.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.widget.Filter
import com.alsabex.api.model.account.CountryModel

class CountryFilter(private val adapter: CountryItemAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence?): FilterResults? {
        val results: FilterResults?
        if (charSequence == null || charSequence.isEmpty()) {
            // Without a query, the full list is published only in content-only mode
            if (this.adapter.contentOnly) {
                results = FilterResults()
                results.values = this.adapter.allCountries
                results.count = this.adapter.allCountries.size
            } else {
                // A null result makes publishResults do nothing, so the framed top-countries list
                // stays as it is.
                results = null
            }
        } else {
            results = FilterResults()
            val matches: ArrayList<CountryModel> = ArrayList<CountryModel>()
            for (item: CountryModel in this.adapter.allCountries) {
                // Names match without regard to case, but code labels must match case exactly; for
                // example the query "an" matches the name "ANDORRA".
                if (item.name.contains(
                        charSequence,
                        true
                    ) || item.codeLabel.contains(
                        charSequence
                    )
                ) {
                    matches.add(item)
                }
            }
            results.values = matches
            results.count = matches.size
        }
        return results
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        if (filterResults != null) {
            this.adapter.contentOnly = true
            val countries: ArrayList<CountryModel> = this.adapter.visibleCountries
            countries.clear()
            // This cast holds because both branches of performFiltering that build a result store
            // a List of CountryModel.
            val items: List<CountryModel> = filterResults.values as List<CountryModel>
            countries.addAll(items)
            this.adapter.notifyDataSetChanged()
        }
    }
}
