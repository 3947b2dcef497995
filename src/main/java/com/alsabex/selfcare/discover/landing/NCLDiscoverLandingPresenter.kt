/*
 * Drives a discover landing view: it registers with the view on construction, fetches feed pages,
 * filters and shows them, and publishes the LIKE component to the shared view model. User actions
 * either navigate through the supplied FragmentFactory, some after an analytics event, or send an
 * article action to the repository. Every Rx subscription it starts is held in one
 * CompositeDisposable, so destroy ends pending requests together.
 */
package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsTracker
import app.discover.EventCard
import app.discover.api.DiscoverApi
import app.ui.FragmentFactory
import rxutil.addIfNotNull
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.dashboard.telco.view.cards.SwitchObserver
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import discover.liked.LikedEventsDataModel
import discover.mapper.DiscoverFeedMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.deeplink.NavigationListener

class NCLDiscoverLandingPresenter(val view: DiscoverView, val feedApi: DiscoverApi, discoverEventsViewModel: DiscoverEventsViewModel, discoverRepository: DiscoverRepository) : DiscoverPresenter {

    /**
     * After destroy this composite is disposed, so any disposable added later by loadPage or a
     * like action is disposed at once.
     */
    val disposables = CompositeDisposable()

    val viewModel = discoverEventsViewModel
    val repository = discoverRepository

    init {
        view.setPresenter(this)
    }

    override fun start() {
    }

    override fun loadPage(page: Int) {
        disposables.addIfNotNull(getFeed(page))
    }

    override fun destroy() {
        disposables.dispose()
    }

    override fun trackPosition(position: Int, trackingArrayAll: HashMap<String, String>){
        // The view model invokes this callback with a position and the filtered cards, which go
        // straight to the view.
        viewModel.requestFilteredEvents(position, trackingArrayAll) { position, eventCardModels ->
            view.updateEventItems(position, eventCardModels)
        }
    }

    override fun showFilters() {
        viewModel.requestDiscoverFilters()
        // The view must be a LifecycleOwner or this cast throws. Observation lasts as long as the
        // view, so the observer of an earlier call is removed first.
        viewModel.filters.removeObservers(view as LifecycleOwner)
        viewModel.filters.observe(view as LifecycleOwner, SwitchObserver((1), this))
    }

    override fun shareEvent(fragmentFactory: FragmentFactory) {
        // Each of the three tracked actions sends its own view id with the same list argument
        // before opening its tab.
        AnalyticsTracker.track(
            "d3d89df6-87da-4fc3-8f0e-4b163b9ed479",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf("7e90c885-0b64-44e2-8d29-521ae496889b")
        )
        fragmentFactory.createFragmentForTab(10030, false)
    }
    override fun openEventDetail(fragmentFactory: FragmentFactory) {
        AnalyticsTracker.track(
            "c9b719ca-783b-4998-a655-eeedee04d2d8",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf("7e90c885-0b64-44e2-8d29-521ae496889b")
        )
        fragmentFactory.createFragmentForTab(10008, false)
    }
    override fun openEventPage(fragmentFactory: FragmentFactory) {
        fragmentFactory.createFragmentForTab(10028, false)
    }

    override fun toggleLike(fragmentFactory: FragmentFactory) {
        AnalyticsTracker.track(
            "188b1354-f2d7-49dc-8930-c4f8a5755d12",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf("7e90c885-0b64-44e2-8d29-521ae496889b")
        )
        fragmentFactory.createFragmentForTab(10012, false)
    }


    override fun trackEvent(fragmentFactory: FragmentFactory, trackingArray: HashMap<String, String>) {
        // The tracking map is stored as a Serializable under this key, so the opened screen must
        // read it with the same key.
        val bundle = Bundle().apply { putSerializable("ncl_discover_filter_key", trackingArray) }
        fragmentFactory.openScreen(10008,false, bundle)
    }

    override fun showLink(fragmentFactory: FragmentFactory, link: String, url: String) {
        NavigationListener.NavigationHelper.navigate(
            fragmentFactory, link, url
        )
    }

    override fun submitBooking(
        fragmentFactory: FragmentFactory, eventCardModel: EventCard, booking: Boolean
    ) {
        // booking true sends like and false sends unlike; the same flag updates the view model's
        // liked state.
        val articleAction = if (booking) ArticleActionType.like else ArticleActionType.unlike
        // Both handlers are empty, so the request's outcome is ignored and the view model below is
        // updated at once, without waiting for it.
        disposables.addIfNotNull(repository.sendArticleAction(eventCardModel.id, articleAction).subscribe({}, {}))
        viewModel.toggleLikedEvent(eventCardModel, booking)
    }

    override fun likeEvent(
        fragmentFactory: FragmentFactory, eventCardModel: DiscoverEventItem
    ) {
        // A null id is sent as an empty string; this method sends only the share action.
        disposables.addIfNotNull(repository.sendArticleAction(eventCardModel.id.orEmpty(), ArticleActionType.share).subscribe({}, {}))
    }

    override fun stop() {
    }

    override fun refreshFeed() {
    }

    /**
     * Subscribes on the IO scheduler; because map comes after observeOn, the mapper and
     * doOnSuccess both run on the main thread, where the view calls happen.
     */
    private fun getFeed(page: Int) =
        feedApi.getFeed(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(DiscoverFeedMapper())
            .doOnSuccess { feed ->
                if (feed != null) {
                    // CURATED components are kept only while the view has curated events enabled.
                    if (!view.isCuratedEventItemEnabled()) {
                        // removeAll changes the mapped feed in place, so the view below receives
                        // it already filtered.
                        feed.items.removeAll { it.type == ComponentType.CURATED }
                    }

                    // The feed is shown before the LIKE lookup, so it stays visible even when that
                    // lookup fails and showError is called.
                    view.showFeedEvents(feed)

                    // first() throws when the feed has no LIKE component; doOnSuccess routes that
                    // exception to view::showError.
                    val likedEventItems = feed.items.first { it.type == ComponentType.LIKE }

                    // A missing metadata title gives an empty header title; the LIKE component's
                    // events become the liked list.
                    viewModel.likedEvents.value = LikedEventsDataModel(
                        headerTitle = likedEventItems.metadata?.title ?: "",
                        likedEventsList = likedEventItems.events
                    )
                }
            }
            .subscribe({}, view::showError)

}
