/*
 * Hosts the country picker: a RecyclerView backed by SphereCountriesAdapter, plus a toolbar search
 * action whose text changes are passed to the adapter's filter. onViewCreated reads the card type
 * from the arguments to record a tracking event. It then resets the view model's loading flags and
 * builds the adapter with a callback that forwards the chosen country and forex to the view model.
 * Last, it subscribes to countryEvents. The query listener reads the lateinit _adapter, so it
 * depends on onViewCreated having run first.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerListBaseBinding
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import jalvanix.CardTopupTracker

class SphereSelectCountryFragment : MVVMBaseFragment() {

  private val countryViewModel: SphereSelectCountryViewModel by viewModel()
  internal val cardInstrumentation by inject<CardTopupTracker>()
  private lateinit var binding: RecyclerListBaseBinding
  lateinit var _adapter: SphereCountriesAdapter
  private lateinit var searchItem: MenuItem
  private lateinit var searchView: SearchView
  var cardType: CardType? = null

  override fun getToolbarTitle(): String {
    return getString(R.string.sphere_select_country_title)
  }

  override fun getMenuResId(): Int {
    return R.menu.action_search_menu
  }

  override fun onMenuCreated(menu: Menu) {
    if (menu == null) {
      return
    }
    searchItem = menu.findItem(R.id.search)
    searchItem.setIcon(R.drawable.ic_search_black_24dp)

    // The cast assumes the menu item's action view is an AppCompat SearchView; any other type
    // throws ClassCastException.
    searchView = searchItem.actionView as SearchView
    searchView.isEnabled = false

    searchView.apply {
      queryHint = getString(R.string.sphere_search_country_hint)
      // The IDs come from zendesk.chat.R; both lookups are null-safe, so a view that is not found
      // is skipped.
      findViewById<ImageView>(zendesk.chat.R.id.search_close_btn)
          ?.setImageResource(R.drawable.ic_close_black_24dp)
      findViewById<SearchView.SearchAutoComplete>(zendesk.chat.R.id.search_src_text)
          ?.apply {
            setHintTextColor(ContextCompat.getColor(context, R.color.colorEditTextHint))
            setTextColor(ContextCompat.getColor(context, R.color.black))
          }
    }

    searchView.setOnQueryTextListener(
        object : SearchView.OnQueryTextListener {
          override fun onQueryTextSubmit(query: String): Boolean {
            searchView.clearFocus()
            // Returning false leaves the submit to SearchView's default handling; filtering has
            // already happened on each text change.
            return false
          }

          override fun onQueryTextChange(newText: String): Boolean {
            // Each keystroke starts a new Filter run, which filters on a worker thread and
            // publishes its results back on the main thread.
            _adapter.filter.filter(newText)
            return true
          }
        })
  }

  override fun getViewModel(): SphereSelectCountryViewModel = countryViewModel

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = RecyclerListBaseBinding.inflate(inflater, container, false)
    return createView(inflater, binding.root, container, getViewModel())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Any code other than the physical one maps to VIRTUAL; a missing argument leaves cardType
    // null and skips the tracking call.
    cardType =
        arguments
            ?.getString("x-cardtype")
            ?.let {
              if (it == Card.Type.PHYSICAL.getCode()) CardType.PHYSICAL else CardType.VIRTUAL
            }
            ?.also { cardInstrumentation.trackViewCurrencySelection(cardType = it) }
    getViewModel().isActive.value = true
    getViewModel().setLoading(false)
    // postValue delivers on the main thread later, so the false arrives asynchronously and not
    // before this method returns.
    getViewModel().countriesLoaded.postValue(false)

    _adapter =
        SphereCountriesAdapter { (country, forex), position ->
          if (position != RecyclerView.NO_POSITION) {
            getViewModel().selectCountry(country, forex)
          }
        }

    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = _adapter
      addItemDecoration(SpacingItemDecoration(8f, 0f, 8f, 1f))
    }
    // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even while the
    // fragment itself lives on.
    getViewModel().countryEvents.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 10))
  }

  override fun getScreenTag(): String = "SphereSelectCountryFragment"

  override fun getInitialMessage(): String = ""
}
