/*
 * Routes the Discover landing adapter's section callbacks to the fragment's presenter, and for
 * category clicks to the host. Every callback except trackItemEvent first needs fragment.host to
 * be non-null and hands it on as the context, so events that arrive after the host is gone are
 * dropped. onReachEnd owns paging: it changes the fragment's currentPage and turns off load-more
 * on the adapter.
 */
package com.alsabex.selfcare.discover.landing

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import app.discover.EventCard

class DiscoverLandingListener(val fragment: NCLDiscoverLandingFragment) : DiscoverLandingAdapter.SectionCallback {
    override fun onEventClick(event: DiscoverEventItem) {
        fragment.host?.also { context ->
            fragment.presenter.likeEvent(context, event)
        }
    }

    override fun onRetry() {
        fragment.host?.also { context ->
            fragment.presenter.openEventDetail(context)
        }
    }

    override fun onRefresh() {
        fragment.host?.also { context ->
            fragment.presenter.openEventPage(context)
        }
    }

    override fun onLikeChanged(event: EventCard, liked: Boolean) {
        fragment.host?.also { fragmentContext ->
            fragment.presenter?.submitBooking(fragmentContext, event, liked)
        }
    }

    override fun trackParams(params: HashMap<String, String>) {
        fragment.host?.also { context ->
            (fragment.presenter as DiscoverPresenter).trackEvent(context, params)
        }
    }

    override fun trackItemEvent(position: Int,params: HashMap<String,String>) {
        (fragment.presenter as DiscoverPresenter)?.trackPosition(position, params)
    }

    /**
     * A null sectionName is passed on as an empty string.
     */
    override fun onLinkClick(url: String, sectionName: String?) {
        fragment.host?.also { context ->
            fragment.presenter.showLink(context, url, sectionName ?: "")
        }
    }

    override fun onCategoriesClick() {
        fragment.host?.also { host ->
            host.createFragmentForTab(10014, false)
        }
    }

    override fun onSeeAllClick() {
        fragment.host?.also { host ->
            fragment.presenter.toggleLike(host)
        }
    }

    override fun onReachEnd() {
        if (fragment.host == null) {
            return
        }
        // The counter goes up before the bound check. With pageCount 3 and currentPage 3 it
        // becomes 4, no page is loaded, and it keeps rising on each later call.
        fragment.currentPage++
        if (fragment.currentPage > fragment.pageCount) {
            return
        }
        fragment.host?.also {
            // The page is only requested here. setLoadMoreEnabled(false) runs straight after the
            // request, not when the page arrives.
            fragment.presenter.loadPage(fragment.currentPage)
            fragment.adapter.setLoadMoreEnabled(false)
        }
    }
}
