/*
 * Shows a search screen whose query box feeds the injected DiscoverEventsViewModel and whose
 * results fill a SearchResultsAdapter list. Each text change either starts a search and shows the
 * refresh spinner, or, on empty text, cancels the search and clears the list. The view model's
 * searchResults and searchError LiveData both stop the spinner, and results also toggle the
 * no-results view. Tapping a result navigates by its deeplink through the host when the host
 * implements FragmentFactory, and Cancel clears the text and pops the back stack. Views are bound
 * in onCreateView, so onViewCreated and every listener depend on that running first.
 */
package com.alsabex.selfcare.discover.search

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.TextViewUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.deeplink.NavigationListener.NavigationHelper
import app.discover.DiscoverEventModel
import org.koin.android.ext.android.inject
import app.ui.FragmentFactory

class DiscoverSearchFragment : BaseFragment() {

    private val viewModel: DiscoverEventsViewModel by inject()
    override fun getScreenTag(): String = "DiscoverSearchFrag"


    override fun getInitialMessage(): String {
        return "Discover Search"
    }

    lateinit var recyclerView: RecyclerView
    private lateinit var etSearch: EditText
    private lateinit var btnCancel: TextView
    private lateinit var srlRefresh: SwipeRefreshLayout
    internal lateinit var noResultsView: View

    private var listener: FragmentFactory? = null
    lateinit var adapter: SearchResultsAdapter

    /**
     * Enabled state follows refreshing, so the swipe gesture is off whenever no search is pending
     * and the layout acts only as a progress spinner.
     */
    fun setSearchRefreshing(isRefreshing: Boolean) {
        srlRefresh.isRefreshing = isRefreshing
        srlRefresh.isEnabled = isRefreshing
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host context does not implement FragmentFactory; result taps then skip
        // navigation but still hide the keyboard.
        listener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ncl_fragment_discover_search, container, false)
        recyclerView = view.findViewById(R.id.ncl_search_data)
        etSearch = view.findViewById(R.id.ncl_search_bar)
        btnCancel = view.findViewById(R.id.ncl_search_cancel)
        srlRefresh = view.findViewById(R.id.ncl_search_srl)
        // Disabled until a search starts, so the swipe gesture cannot trigger a refresh.
        srlRefresh.isEnabled = false
        noResultsView = view.findViewById(R.id.noResultsLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsTracker.trackScreenView(
            "eb91fe32-b97b-4d99-98c5-32e7e159309e",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )

        adapter = SearchResultsAdapter(fun(data: DiscoverEventModel.Item, position: Int) {
            // A missing deeplink is passed as an empty string rather than skipping navigation.
            listener?.let { NavigationHelper.navigate(it, data.deeplink ?: "", "") }
            ViewUtils.hideKeyboard(requireView())
        })
        //set adapter
        recyclerView.adapter = adapter
        //create layout manager
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        TextViewUtils.setTextChangeListener(etSearch) { s, _, _, _ ->
            // an empty query cancels the search and clears the results
            if (s.isNullOrEmpty()) {
                viewModel.cancelSearch()
                adapter.items = emptyList()
                adapter.notifyDataSetChanged()
                noResultsView.visibility = View.GONE
                setSearchRefreshing(false)
            } else {
                setSearchRefreshing(true)
                viewModel.search(s)
            }
        }

        etSearch.setOnTouchListener(ClearDrawableTouchListener())

        etSearch.setOnEditorActionListener(SearchEditorActionListener(view))

        btnCancel.setOnClickListener {
            ViewUtils.hideKeyboard(view)
            etSearch.setText("")
            parentFragmentManager.popBackStack()
        }
        // An empty result list shows the no-results view; the whole list is rebound because the
        // adapter has no diffing.
        viewModel.searchResults.observe(viewLifecycleOwner) { model ->
            noResultsView.visibility = if (model.isEmpty()) View.VISIBLE else View.GONE
            adapter.items = model
            adapter.notifyDataSetChanged()
            setSearchRefreshing(false)
        }

        // Errors only stop the spinner; the previous results and no-results state stay as they
        // were.
        viewModel.searchError.observe(viewLifecycleOwner) {
            setSearchRefreshing(false)
        }
    }
}
