/*
 * Movie search screen: typed text drives searches through the shared view model, and results fill
 * a two-column grid. onViewCreated binds the views, starts in the INIT state, builds the adapter
 * and registers the text, touch, editor and close listeners. It also observes the view model's
 * results and errors. A tapped result is tracked and opened through the host's FragmentFactory
 * with shared elements. updateViewState is the one place that switches between the list, its
 * spinner and the no-results layout.
 */
package com.alsabex.selfcare.discover.movies

import movies.search.MovieSearchAdapter
import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.dailypack.DailyPackEventObserver
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.discover.movies.search.SearchScreenState
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.TextViewUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject

class MoviesSearchFragment : BaseFragment() {

    /**
     * Injected lazily by Koin; it runs searchMovies and cancelSearch and exposes the searchResults
     * and searchError streams observed below.
     */
    val viewModel: MoviesDiscoverViewModel by inject()

    /**
     * Stays null until onViewCreated; the text listener clears its resultList when the query gets
     * too short.
     */
    var searchAdapter: MovieSearchAdapter? = null

    /**
     * These lateinit views are assigned in onViewCreated; reading them earlier, for example in
     * updateViewState, throws UninitializedPropertyAccessException.
     */
    lateinit var movieSearchET: EditText

    lateinit var movieSearchSrl: SwipeRefreshLayout

    lateinit var closeLayout: ImageButton

    lateinit var movieSearchList: RecyclerView

    lateinit var noResultsLayout: LinearLayout

    /**
     * Null when the attached context does not implement FragmentFactory, and then result taps do
     * nothing after tracking.
     */
    var navigationHost: FragmentFactory? = null

    override fun getInitialMessage(): String {
        return "Discover Movies Search"
    }

    /**
     * The same tag is passed to createFragmentWithSharedElements when a result is opened.
     */
    override fun getScreenTag(): String {
        return MoviesSearchFragment::class.java.simpleName
    }

    /**
     * INIT and ERROR hide the list without touching its refreshing flag; only LOADING and SHOWING
     * turn the spinner on and off.
     */
    fun updateViewState(state: SearchScreenState) {
        when (state) {
            SearchScreenState.INIT -> {
                noResultsLayout.visibility = View.GONE
                movieSearchSrl.visibility = View.GONE
            }
            SearchScreenState.LOADING -> {
                noResultsLayout.visibility = View.GONE
                movieSearchSrl.visibility = View.VISIBLE
                movieSearchSrl.setRefreshing(true)
            }
            SearchScreenState.SHOWING -> {
                noResultsLayout.visibility = View.GONE
                movieSearchSrl.visibility = View.VISIBLE
                movieSearchSrl.setRefreshing(false)
            }
            SearchScreenState.ERROR -> {
                noResultsLayout.visibility = View.VISIBLE
                movieSearchSrl.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host is not a FragmentFactory.
        navigationHost = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_movie_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackView(
            "0d8a9832-9671-11e9-bc42-526af7764f64",
            ViewIdentifierType.movies,
            null,
            UserAction.viewLoaded,
            null
        )
        movieSearchET = view.findViewById(R.id.movieSearchET)
        movieSearchSrl = view.findViewById(R.id.movieSearchSrl)
        closeLayout = view.findViewById(R.id.closeLayout)
        movieSearchList = view.findViewById(R.id.movieSearchList)
        noResultsLayout = view.findViewById(R.id.noResultsLayout)

        // Runs only after all five views are found, because updateViewState reads them.
        updateViewState(SearchScreenState.INIT)

        // The adapter gives the tapped movie, its shared-element model and views, and its position
        // in the list.
        searchAdapter = MovieSearchAdapter { movie, sharedElementsModel, sharedElements, position ->
            ViewUtils.hideKeyboard(this@MoviesSearchFragment.view)
            // Row and column are 1-based for the two-column grid: position 5 gives row 5/2+1 = 3
            // and column 5%2+1 = 2.
            AnalyticsTracker.trackAction(
                "a26021ff-a0b6-4aaa-8f94-217ede4fe668",
                ViewIdentifierType.movies,
                null,
                UserAction.click,
                arrayListOf("0d8a9832-9671-11e9-bc42-526af7764f64"),
                mapOf(
                    "movieContentId" to movie.contentId,
                    "searchPhrase" to movieSearchET.text.toString(),
                    "positionRow" to position / 2 + 1,
                    "positionColumn" to position % 2 + 1
                )
            )
            // The bundle carries the movie id, title, poster URL and the shared-element model to
            // the next screen.
            val bundle = Bundle()
            bundle.putString("movie_id", movie.contentId)
            bundle.putString("movie_name", movie.title)
            bundle.putString("movie_poster_url", movie.posterUrl)
            bundle.putParcelable("shared_elements_model", sharedElementsModel)
            navigationHost?.createFragmentWithSharedElements(
                10037,
                false,
                bundle,
                sharedElements, getScreenTag()
            )
        }
        // The span count of 2 must match the /2 and %2 arithmetic in the click tracking.
        movieSearchList.layoutManager = GridLayoutManager(context, 2)
        movieSearchList.adapter = searchAdapter

        TextViewUtils.setTextChangeListener(movieSearchET) { text: CharSequence?, _, _, _ ->
            // A single character resets the screen like an empty box does
            if (text.isNullOrEmpty() || text.length <= 1) {
                // Cancels any running search and empties the adapter, so results for an earlier
                // query don't stay on screen.
                updateViewState(SearchScreenState.INIT)
                viewModel.cancelSearch()
                searchAdapter?.let {
                    it.resultList.clear()
                    it.notifyDataSetChanged()
                }
            } else {
                if (text.length > 1) {
                    updateViewState(SearchScreenState.LOADING)
                    // The query text itself is sent as the first argument of this tracking call.
                    AnalyticsTracker.trackAction(
                        movieSearchET.text.toString(),
                        ViewIdentifierType.movies,
                        null,
                        UserAction.searchRequest,
                        arrayListOf("0d8a9832-9671-11e9-bc42-526af7764f64"),
                        null
                    )
                    // Results are not returned here; they arrive through the searchResults
                    // observer registered below.
                    viewModel.searchMovies(text.toString())
                }
            }
        }

        // The editor-action listener gets this fragment so it can act on the screen.
        movieSearchET.setOnTouchListener(SearchClearTouchListener())
        movieSearchET.setOnEditorActionListener(SearchEditorActionListener(this))

        ViewUtils.showKeyboard(movieSearchET)
        // Close taps go to ViewClickDispatcher with case 1 and this fragment.
        closeLayout.setOnClickListener(ViewClickDispatcher(1, this))
        // Tied to viewLifecycleOwner, so both observers stop when the view is destroyed; case ids
        // 0 and 1 pick their handling.
        viewModel.searchResults.observe(
            viewLifecycleOwner,
            FragmentLiveDataObserver2(
                0,
                this
            )
        )
        viewModel.searchError.observe(
            viewLifecycleOwner,
            DailyPackEventObserver(
                1,
                this
            )
        )

        // Swipe-to-refresh is disabled, so the spinner appears only through updateViewState.
        movieSearchSrl.setEnabled(false)
        // Runs after the listeners and observers are set up, so a query passed in the arguments
        // goes through the same search path as typed text.
        arguments?.let { bundle ->
            val query = bundle.getString("query")
            movieSearchET.setText(query)
        }
    }
}
