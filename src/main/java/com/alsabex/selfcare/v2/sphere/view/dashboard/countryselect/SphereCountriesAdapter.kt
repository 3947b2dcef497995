/*
 * Feeds a RecyclerView with country rows, each showing a flag, the country name and a rate text
 * from a Forex built from the base currency and the country's currency, which is looked up by
 * code. replaceTopCountriesAndSearchCache sets the lateinit baseCurrency that buildItemData reads,
 * so it must run before any country row is bound. Outside search mode, positions are shifted by
 * one: a header sits at 0 and a footer follows the last country. In search mode every position is
 * a country. Filtering goes through a lazily created CountryFilter given this adapter, and row and
 * footer clicks go to listener objects that also receive the adapter.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBaseBinding
import app.ui.binding.ListItemCountryHeaderBinding
import app.ui.binding.ViewBindingBase
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.core.di.defaultOptions
import com.alsabex.selfcare.ui.planrenewal.ToggleOrSelectClickListener
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import com.kddi.kdla.jp.R
import kotlin.Pair
import app.ui.widget.BindingViewHolder

class SphereCountriesAdapter(
    val onCountrySelected: (Pair<Country?, Forex?>, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

  /**
   * getItemViewType and onCreateViewHolder both compare against ordinal, so the constants only
   * need to stay distinct to map back correctly.
   */
  enum class ViewTypes {
    HEADER,
    CONTENT,
    FOOTER
  }

  /**
   * lazy keeps one CountryFilter per adapter, created on the first getFilter call.
   */
  private val filterDelegate by lazy {
    CountryFilter(this)
  }
  /**
   * Keyed by currency code; when the map is null or lacks the code, the row's Forex gets a null
   * currency.
   */
  var currencyByCode: Map<String, Currency>? = null

  /**
   * The rows actually shown; getItemCount, getItemViewType and buildItemData all index into this
   * list, not into allCountries.
   */
  val displayedCountries = ArrayList<Country>()

  var isSearchMode: Boolean = false
  /** Set once the footer's button has swapped the visible list for every country (DispatchClickListener 17). */
  var showAll = false


  /**
   * Reading this before replaceTopCountriesAndSearchCache has run throws
   * UninitializedPropertyAccessException.
   */
  lateinit var baseCurrency: Currency

  var allCountries = listOf<Country>()
    set(value) {
      field = value
    }

  /**
   * Initialised from allCountries once at construction, so it starts as the empty list and does
   * not follow later assignments to allCountries.
   */
  var filteredCountries = allCountries
    set(value) {
      field = value
    }

  /**
   * Shows the top countries (with header and footer) and keeps every country for the search and
   * the footer's "show all".
   */
  fun replaceTopCountriesAndSearchCache(
      topCountries: List<Country>,
      countries: List<Country>,
      base: Currency,
      currencies: Map<String, Currency>?
  ) {
    baseCurrency = base
    currencyByCode = currencies
    allCountries = countries
    displayedCountries.clear()
    displayedCountries.addAll(topCountries)
    // A full refresh, because both the size and the contents of displayedCountries change.
    notifyDataSetChanged()
  }

  override fun getFilter(): Filter {
    return filterDelegate
  }

  // Outside search mode the list also shows a header and a footer row
  override fun getItemCount(): Int {
    return if (isSearchMode) {
      displayedCountries.size
    } else {
      // With 5 countries the count is 7: header at 0, countries at 1 to 5, footer at 6.
      displayedCountries.size + 2
    }
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      isSearchMode -> {
        ViewTypes.CONTENT.ordinal
      }
      position == 0 -> {
        ViewTypes.HEADER.ordinal
      }
      // displayedCountries.size + 1 is the last position; with 5 countries that is 6.
      position == displayedCountries.size + 1 -> {
        ViewTypes.FOOTER.ordinal
      }
      else -> {
        ViewTypes.CONTENT.ordinal
      }
    }
  }

  /**
   * position is an index into displayedCountries, not an adapter position, so callers outside
   * search mode subtract the header first.
   */
  fun buildItemData(position: Int): CountryViewHolderData {
    val country = displayedCountries[position]
    val currency = currencyByCode?.get(country.currencyCode)
    return CountryViewHolderData(country, Forex(baseCurrency, currency))
  }

  /**
   * Header and footer positions match neither branch and bind nothing; their bind bodies are empty
   * anyway.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as BindingViewHolder<*, CountryViewHolderData>).apply {
      // If in search mode, use all positions; otherwise, adjust for header and footer
      if (isSearchMode) {
        bind(position, buildItemData(position))
      } else if (position > 0 && position < displayedCountries.size + 1) {
        // Adjust for header and footer positions in the list
        bind(position - 1, buildItemData(position - 1))
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == ViewTypes.HEADER.ordinal) {
      HeaderViewHolder(
          ListItemCountryHeaderBinding.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false))
    } else if (viewType == ViewTypes.FOOTER.ordinal) {
      FooterViewHolder(
          ViewBindingBase.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false))
    } else {
      CountryViewHolder(
          ImageTextBaseBinding.inflate(
              LayoutInflater.from(parent.context), parent, false))
    }
  }

  data class CountryViewHolderData(val country: Country, val forex: Forex)

  inner class CountryViewHolder(binding: ImageTextBaseBinding) :
      BindingViewHolder<ImageTextBaseBinding, CountryViewHolderData>(binding) {

    override fun bind(position: Int, item: CountryViewHolderData) {
      ImageLoader.with(binding.iconView)
          .load(item.country.flag.url)
          .defaultOptions()
          .into(binding.iconView)

      binding.apply {
        subtitleView.text = item.country.name
        // The rate goes in the title and the name in the subtitle.
        titleView.text = item.forex.rateText
        root.setOnClickListener(
            ToggleOrSelectClickListener(
                1, this@SphereCountriesAdapter, item, this@CountryViewHolder))
      }
    }
  }

  inner class HeaderViewHolder(binding: ListItemCountryHeaderBinding) :
      BindingViewHolder<ListItemCountryHeaderBinding, CountryViewHolderData>(binding) {

    override fun bind(position: Int, item: CountryViewHolderData) {}
  }

  inner class FooterViewHolder(binding: ViewBindingBase) :
      BindingViewHolder<ViewBindingBase, CountryViewHolderData>(binding) {

    /**
     * Wired once in init because the footer has no per-position data, and bind is never called for
     * it.
     */
    init {
      binding.root
          .findViewById<Button>(R.id.settings_button)
          .setOnClickListener(DispatchClickListener(17, this@SphereCountriesAdapter))
    }

    override fun bind(position: Int, item: CountryViewHolderData) {}
  }
}
