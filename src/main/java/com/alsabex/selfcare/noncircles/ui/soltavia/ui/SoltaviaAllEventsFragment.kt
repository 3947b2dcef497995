/*
 * Shows a vertical list of events through HorizontalEventAdapter, under a toolbar that navigates
 * back. onCreateView binds the list and toolbar and hands the layout to the base createView.
 * onViewCreated sets the view model's loading flags, installs the adapter, requests a refresh and
 * observes eventItems. Card taps return through itemCallbacks: likes are recorded in this screen's
 * view model and in the activity-shared DiscoverEventsViewModel, shares are recorded as actions,
 * and link taps go to the host's NavigationListener.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.NavigationListener
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentStateObserver
import com.alsabex.selfcare.discover.landing.HorizontalEventAdapter
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SoltaviaAllEventsViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import app.discover.EventCard
import discoverviews.DiscoverEventCallbackContract
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoltaviaAllEventsFragment : MVVMBaseFragment() {
    override fun getInitialMessage(): String = "SoltaviaAllEventsFrag"

    override fun getScreenTag(): String = "SoltaviaAllEventsFrag"

    private var listener: NavigationListener? = null

    private lateinit var _toolbar: Toolbar
    private lateinit var rvData: RecyclerView
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: SoltaviaAllEventsViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so it is scoped to the host activity and other fragments
     * there that ask for it get the same instance.
     */
    private val sharedViewModel: DiscoverEventsViewModel by sharedViewModel()

    lateinit var adapter: HorizontalEventAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves listener null when the host does not implement NavigationListener, and link
        // taps are then ignored.
        listener = context as? NavigationListener
    }

    override fun getViewModel(): SoltaviaAllEventsViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_soltavia_all_events, container, false)
        rvData = view.findViewById(R.id.rvData)
        _toolbar = view.findViewById(R.id.toolbar)
        return createView(inflater, view, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        viewModel.apply {
            hasLoaded.value = true
            isInitialLoading.value = false
        }
        val manager = LinearLayoutManager(requireContext())
        rvData.layoutManager = manager
        // itemCallbacks is declared further down, but as a property initializer it runs during
        // construction, so it is already set when this line runs.
        adapter = HorizontalEventAdapter(itemCallbacks, null).apply {
            layoutType = 0
            // The screen's only list, so its position among lists (read on a tap) is the first.
            position = 0
        }
        rvData.adapter = adapter
        viewModel.refresh(false)
        viewModel.eventItems.observe(viewLifecycleOwner, FragmentStateObserver(this, 2))
    }

    private val itemCallbacks = object : DiscoverEventCallbackContract {
        override fun onLikeChanged(item: DiscoverEventItem, isLiked: Boolean, pos: Int, wi: Int) {
            // A missing id, deep link or title becomes an empty string. The card keeps the item's
            // stored isLiked, while the isLiked argument picks the action and is passed to
            // toggleLikedEvent.
            val parcelableCard = EventCard(
                item.id ?: "",
                item.imageBg,
                item.deepLink ?: "",
                item.title ?: "",
                item.dateString,
                item.isLiked
            )
            // For example, isLiked true records a like for the card's id, and false records an
            // unlike.
            val actionType = if (isLiked) ArticleActionType.like else ArticleActionType.unlike
            viewModel.updateArticleAction(parcelableCard.id, actionType)
            sharedViewModel.toggleLikedEvent(parcelableCard, isLiked)
        }

        override fun onUrlClick(url: String?, appInstallUrl: String?, appId: Int) {
            // A null url or appInstallUrl is sent as an empty string, and nothing happens without
            // a listener.
            listener?.let { NavigationListener.NavigationHelper.navigate(it, url ?: "", appInstallUrl ?: "") }
        }

        override fun onInviteClicked(item: DiscoverEventItem, pos: Int, wi: Int) {
            // item.id is passed as it is, without the empty-string fallback used for likes.
            viewModel.updateArticleAction(item.id, ArticleActionType.share)
        }

        override fun onReset() {
        }

    }

    companion object FragmentFactory {
        /**
         * args may be null and becomes the fragment's arguments unchanged.
         */
        fun newInstance(args: Bundle?): SoltaviaAllEventsFragment =
            SoltaviaAllEventsFragment().apply {
                arguments = args
            }
    }
}
