/*
 * Shows the user's liked events in a vertical list with a back button. Once its view is created it
 * asks DiscoverRepository for the events of the like action. A returned page goes to
 * LikedDataUpdater, a missing page shows an error dialog, and a failed request is only logged. The
 * subscription is kept in disposables until onDestroy, and the view model is shared with the host
 * activity.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The liked events (deep link event/liked, code 10012): the liked counterpart of
 * NCLEventDiscoverFragment. The page of liked events is fetched once and applied by
 * LikedDataUpdater; a like toggled on it goes to the view model through LikedEventListener.
 */
class NCLEventLikedFragment : BaseFragment() {
    /**
     * Looks up the screen's views once per inflated layout. All three must exist, because their
     * types are non-null.
     */
    class Binding(view: View) {
        val backButton: View = view.findViewById(R.id.ncl_fragment_liked_back_button)
        val recyclerView: RecyclerView = view.findViewById(R.id.ncl_fragment_liked_recyclerview)
        val noResultsView: View = view.findViewById(R.id.ncl_fragment_liked_noresults)
    }

    /**
     * This is null when the host context does not implement FragmentFactory.
     */
    var navigator: FragmentFactory? = null
    var container: FeedContainer? = null
    /**
     * Set in onAttach, so it must not be read before the fragment is attached.
     */
    lateinit var hostContext: Context
    lateinit var binding: Binding
    /**
     * Scoped to the host activity, so other fragments of that activity see the same instance.
     */
    val viewModel: DiscoverEventsViewModel by sharedViewModel()
    /**
     * This is a lazy injection: the repository is resolved on first use, in onViewCreated.
     */
    val discoverRepository = inject<DiscoverRepository>()
    val backgroundColor = R.color.white
    /**
     * Cleared in onDestroy rather than onDestroyView, so the request outlives a destroyed view
     * until the fragment itself goes.
     */
    val disposables = CompositeDisposable()

    override fun getScreenTag(): String = "NCLEventLikedFrag"
    override fun getInitialMessage(): String = "Event Liked"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        navigator = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot false, the fragment manager adds the view to its container itself.
        val rootView = inflater.inflate(R.layout.ncl_fragment_liked, container, false)
        binding = Binding(rootView)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.backButton.setOnClickListener(ClickActionListener(2, this))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request starts once per created view. With no page, the error dialog is shown only
        // while the fragment is still added, since a detached fragment has no host to show it.
        disposables.addDisposable(
            discoverRepository.value.requestEventActivityAction(ArticleActionType.like).subscribe(
                { (errorCode, page) ->
                    if (page != null) LikedDataUpdater(this, page).run()
                    else if (isAdded) showErrorDialog(errorCode, null)
                },
                { AppLogger.e(it, "liked events failed") }
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending request so that no result arrives after destruction. It also
        // leaves the container usable.
        disposables.clear()
    }

    companion object {
        /**
         * The caller's bundle is passed through unchanged as the fragment's arguments.
         */
        fun newInstance(arguments: Bundle?) = NCLEventLikedFragment().apply { this.arguments = arguments }
    }
}
