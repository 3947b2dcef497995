/*
 * Shows a searchable list of countries and passes the picked one to the hosting activity.
 * onViewCreated builds the adapter from the show_all flag and the current iso, then asks the
 * account to refresh. The result comes back through countriesObserver, which is registered only
 * between onStart and onStop and fills the adapter. The search view set up in onMenuCreated stays
 * disabled until a load succeeds, and it feeds every query change into the adapter's filter.
 * Tapping a country with a non-empty iso hands its iso and name to the host's createFragment and
 * hides the keyboard.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.AccountCallbacks
import com.alsabex.api.model.account.CountryModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.OvershootItemAnimator
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import state.ErrorState

class CountryFragment : BaseFragment() {
    lateinit var adapter: CountryItemAdapter
    lateinit var rvData: RecyclerView
    lateinit var searchItem: MenuItem
    lateinit var searchView: SearchView
    private var showAll: Boolean = false
    private var navigationListener: FragmentFactory? = null

    /**
     * Receives the loaded lists on mainHandler; countries becomes the adapter's top list and
     * addons its full list.
     */
    private val countriesObserver = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onListsLoaded(
            result: ErrorState,
            countries: List<CountryModel>?,
            addons: List<CountryModel>?
        ) {
            if (result.success) {
                val allTopCountries = countries ?: emptyList()
                val allCountries = addons ?: emptyList()
                adapter.topCountries = allTopCountries
                adapter.allCountries = allCountries
                // With showAll true the full list is shown without header and footer; with false
                // the top list is shown framed by them.
                adapter.contentOnly = showAll
                adapter.visibleCountries.clear()
                adapter.visibleCountries.addAll(if (showAll) adapter.allCountries else adapter.topCountries)
                adapter.notifyDataSetChanged()
                searchView.isEnabled = true
            } else {
                // A failed load leaves the adapter's previous contents in place and blocks
                // searching.
                searchView.isEnabled = false
            }
        }
    }

    override fun onMenuCreated(menu: Menu) {
        if (menu != null) {
            val item: MenuItem = menu.findItem(R.id.search)
            searchItem = item
            item.setIcon(R.drawable.ic_search_black_24dp)
            val actionView: View? = searchItem.actionView
            searchView = actionView as SearchView
            // Recolours the close icon and the query text; the nullable casts skip either view if
            // it is not found.
            searchView.run {
                // Stays disabled until countriesObserver reports a successful load.
                isEnabled = false
                queryHint = getString(R.string.search)
                (findViewById<View>(zendesk.chat.R.id.search_close_btn) as ImageView?)?.setImageResource(R.drawable.ic_close_black_24dp)
                (findViewById<View>(zendesk.chat.R.id.search_src_text) as SearchView.SearchAutoComplete?)?.apply {
                    setHintTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorEditTextHint
                        )
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                }
            }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Each change runs the filter. An empty query leaves the framed list
                    // unchanged, but after any search has been published it brings back the full
                    // list rather than the top list.
                    adapter.filter.filter(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView.clearFocus()
                    // Focus is dropped, and returning false leaves the submit to SearchView's
                    // default handling.
                    return false
                }
            })
        }
    }

    override fun getScreenTag(): String = "CountryFragment2"

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_country)
    }

    override fun getInitialMessage(): String {
        val args: Bundle? = arguments
        // The flag is read but does not change the returned name
        val isFromSettings: Boolean = args?.getBoolean("IS_FROM_SETTINGS") ?: false
        return "Rates Country List"
    }

    override fun getMenuResId(): Int {
        return R.menu.action_search_menu
    }

    class CountryFragmentFactory {
        companion object {
            @JvmStatic
            fun newInstance(isFromSettings: Boolean, showAll: Boolean): CountryFragment {
                val fragment = CountryFragment()
                val arguments = Bundle()
                arguments.putBoolean("IS_FROM_SETTINGS", isFromSettings)
                // show_all is read back in onViewCreated; no country_iso is stored here, so
                // fragments built this way take it from getParams().
                arguments.putBoolean("show_all", showAll)
                fragment.setArguments(arguments)
                return fragment
            }
        }

        /**
         * No factory instance is needed, because newInstance is reached through the companion.
         */
        private constructor() {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement FragmentFactory, and then a country click
        // only hides the keyboard.
        this.navigationListener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Opts the fragment into the options menu so the search action is present.
        setHasOptionsMenu(true)
        return inflateBaseLayout(
            inflater,
            inflater.inflate(R.layout.fragment_country_2, container, false),
            container,
            false,
            null
        )
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered here and removed in onStop, so it listens only while the
        // fragment is started.
        dependency.events.listeners.register(countriesObserver, mainHandler)
    }

    override fun onStop() {
        super.onStop()
        dependency.events.listeners.unregister(countriesObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataView: View = view.findViewById(R.id.rvData)
        rvData = dataView as RecyclerView
        // Falls back to getParams() when arguments are absent or hold no country_iso; the value,
        // which may be null, marks the selected row.
        val code: String? = arguments?.getString("country_iso") ?: getParams().getString("country_iso")
        showAll = arguments?.getBoolean("show_all") ?: false
        adapter = CountryItemAdapter(code, fun(
            country: CountryModel,
            position: Int
        ) {
            val iso: String = country.iso
            // A country with an empty iso triggers no navigation, but the keyboard is still
            // hidden.
            if (iso.isNotEmpty()) {
                val navigationListener: FragmentFactory? = navigationListener
                if (navigationListener != null) {
                    navigationListener.createFragment(
                        5004,
                        false,
                        bundleOf(
                            "country_iso" to iso,
                            "country_name" to country.name
                        )
                    )
                }
            }
            ViewUtils.hideKeyboard(view)

        })
        rvData.adapter = adapter
        rvData.layoutManager = LinearLayoutManager(rvData.context)
        val itemAnimator = OvershootItemAnimator(rvData.context)
        rvData.itemAnimator = itemAnimator
        // The refresh result arrives through countriesObserver, which onStart registers after this
        // point in the lifecycle.
        dependency.session.account.refresh()
    }
}
