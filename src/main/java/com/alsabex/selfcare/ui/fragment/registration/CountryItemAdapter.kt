/*
 * Adapts a country list to a RecyclerView in one of two layouts, chosen by contentOnly. In
 * content-only mode every row is a country from visibleCountries. Otherwise a header row comes
 * first and a footer with a settings button comes last. The fragment and CountryFilter both
 * replace visibleCountries, set contentOnly and then call notifyDataSetChanged, and the filter
 * searches allCountries. A country row is marked when its iso equals selectedIso.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.CountryModel
import com.alsabex.quilt.adapter.cadapters.DelegateClickListener
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.kddi.kdla.jp.R
import logging.AppLogger

class CountryItemAdapter(
    val selectedIso: String?,
    val onCountryClick: (CountryModel, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var topCountries: List<CountryModel> = emptyList()
    var allCountries: List<CountryModel> = emptyList()
    /**
     * Starts true, so an adapter with no data reports zero rows rather than a lone header and
     * footer.
     */
    var contentOnly: Boolean = true
    val visibleCountries: ArrayList<CountryModel> = ArrayList<CountryModel>()

    /**
     * The filter is created on the first getFilter call and reused after that.
     */
    private val filterLazy: Lazy<Filter> = lazy { CountryFilter(this) }

    override fun getFilter(): Filter {
        return filterLazy.value
    }

    override fun getItemViewType(position: Int): Int {
        // Outside content-only mode the list is framed by a header and a footer row
        return if (contentOnly) CountryItemAdapter.ViewTypes.CONTENT.ordinal
        else when {
            position == 0 -> CountryItemAdapter.ViewTypes.HEADER.ordinal
            // With 3 countries in framed mode, position 0 is the header, positions 1 to 3 are
            // countries and position 4 is the footer.
            position == (visibleCountries.size + 1) -> CountryItemAdapter.ViewTypes.FOOTER.ordinal
            else -> CountryItemAdapter.ViewTypes.CONTENT.ordinal
        }
    }

    override fun getItemCount(): Int {
        var size: Int = visibleCountries.size
        if (!contentOnly) {
            // Adds room for the header and footer, so 3 countries give 5 rows.
            size += 2
        }
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (contentOnly) {
            val countryHolder: CountryItemAdapter.CountryViewHolder =
                holder as CountryItemAdapter.CountryViewHolder
            countryHolder.bind(visibleCountries[position])
            return
        }
        AppLogger.log("binding: " + position + " as " + holder.itemViewType)
        if (position > 0 && position < visibleCountries.size + 1) {
            val countryHolder2: CountryItemAdapter.CountryViewHolder =
                holder as CountryItemAdapter.CountryViewHolder
            // Shifts back by one for the header, so position 2 binds visibleCountries[1]; header
            // and footer rows bind nothing.
            countryHolder2.bind(visibleCountries[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CountryItemAdapter.ViewTypes.HEADER.ordinal) {
            return HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_country_header, parent, false)
            )
        }
        return if (viewType == CountryItemAdapter.ViewTypes.FOOTER.ordinal) {
            FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_button_footer_view, parent, false)
            )
        } else CountryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_country, parent, false)
        )
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bind to the country currently shown in this row.
         */
        var country: CountryModel? = null
        val codeView: TextView
        val nameView: TextView
        val selectedIndicator: ImageView

        init {
            val foundName: View = this.itemView.findViewById(R.id.name)
            nameView = foundName as TextView
            val foundCode: View = this.itemView.findViewById(R.id.code_label)
            codeView = foundCode as TextView
            val foundIndicator: View = this.itemView.findViewById(R.id.selected_indicator)
            selectedIndicator = foundIndicator as ImageView
            this.itemView.setOnClickListener(
                DelegateClickListener(
                    this@CountryItemAdapter,
                    4,
                    this@CountryViewHolder
                )
            )
        }

        fun bind(countryModel: CountryModel) {
            country = countryModel
            selectedIndicator.visibility =
                if (selectedIso == countryModel.iso) View.VISIBLE else View.GONE
            nameView.text = countryModel.name
            codeView.text = countryModel.codeLabel
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The footer's settings button is wired once, when the holder is created.
            val settingsButton: View = itemView.findViewById(R.id.settings_button)
            (settingsButton as Button).setOnClickListener(
                SwitchClickListener(
                    6,
                    this@CountryItemAdapter
                )
            )
        }
    }

    /**
     * The ordinals serve as view type ints, so getItemViewType and onCreateViewHolder must both
     * use this enum.
     */
    enum class ViewTypes {
        HEADER,
        CONTENT,
        FOOTER
    }
}
