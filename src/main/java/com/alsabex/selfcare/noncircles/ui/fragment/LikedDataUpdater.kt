/*
 * Applies a possibly null liked-events page to the liked fragment when run. A null page leaves the
 * screen untouched, and a page whose entry list is null or empty shows the no-results view.
 * Otherwise the fragment's container is refreshed, or created and stored on the first run, and the
 * list is shown.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer

class LikedDataUpdater(val fragment: NCLEventLikedFragment,
                       val pageModel: DataScreenPageModel?):
        Runnable {

    override fun run() {
        with(fragment) RUN@{
            pageModel?.let pageModel@ {
                if (it.mDataScreenModelList != null && it.mDataScreenModelList.size > 0) {
                    val model = DataScreenDashBoardModel(it)

                    container?.also {
                        it.feedItems = it.createFeedItems(model)
                        it.feedAdapter?.let { adapter ->
                            adapter.items = it.feedItems
                            adapter.notifyDataSetChanged()
                        }
                    } ?: run {
                        // On the first run, the new container gets LikedEventListener for taps and
                        // reads discoverRepository through its value property.
                        container = FeedContainer(hostContext, model, binding.recyclerView, navigator, backgroundColor, backgroundColor, disposables,
                                LikedEventListener(this@LikedDataUpdater.fragment), discoverRepository.value)
                    }

                    binding.recyclerView.visibility = View.VISIBLE
                    binding.noResultsView.visibility = View.GONE
                } else {
                    binding.recyclerView.visibility = View.GONE
                    binding.noResultsView.visibility = View.VISIBLE
                }
            }
        }
    }
}
