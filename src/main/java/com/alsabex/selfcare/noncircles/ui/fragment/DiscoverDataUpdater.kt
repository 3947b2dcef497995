/*
 * Applies one fetched discover page to the fragment when run. With at least one entry, it wraps
 * the page in a dashboard model and either refreshes the fragment's existing feed container or
 * builds and stores a new one. It then shows the list and hides the empty view; with no entries it
 * does the reverse. It reads and writes the fragment's container field, so only the first run with
 * entries creates a container.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer
import app.user.CredentialsPreferences

class DiscoverDataUpdater(val fragment: NCLEventDiscoverFragment,
                          val pageModel: DataScreenPageModel):
        Runnable {

    override fun run() {
        with(fragment) RUN@{
            val holder = fragment.viewHolder

            if (pageModel.mDataScreenModelList.size > 0) {
                val model = DataScreenDashBoardModel(pageModel)
                // An existing container gets its items rebuilt from the new model and handed to
                // its adapter; if it has no adapter yet, only the items change.
                container?.also {
                    it.feedItems = it.createFeedItems(model)
                    it.feedAdapter?.let { adapter ->
                        adapter.items = it.feedItems
                        adapter.notifyDataSetChanged()
                    }
                } ?: run {
                    container = FeedContainer(requireContext(), model, holder.recyclerView, navigator, backgroundColor, backgroundColor, disposables,
                            EventLikeListener(this@DiscoverDataUpdater.fragment), discoverRepository)
                }

                holder.recyclerView.visibility = View.VISIBLE
                holder.noResultsView.visibility = View.GONE

                // The onboarding hint is shown to non-Circles users until it has been seen once
                val shouldShowOnboarding = !appPreferences.sharedPrefs.getBoolean("nontelco_onboarding_discover", false)
                        && CredentialsPreferences.CredentialsProvider.get().isNonCircles

                // Fades the overlay from fully transparent to opaque over 1000 ms;
                // HintAnimationListener reacts when the fade ends.
                if (shouldShowOnboarding) {
                    with(holder.onboardingOverlay) {
                        this.alpha = 0f
                        this.visibility = View.VISIBLE
                        this.animate().alpha(1f).setDuration(1000).setListener(HintAnimationListener(this@DiscoverDataUpdater.fragment))
                    }
                }
            } else {
                holder.recyclerView.visibility = View.GONE
                holder.noResultsView.visibility = View.VISIBLE
            }
        }
    }
}
