/*
 * Routes a click from several list adapters to one of seven branches chosen by the integer type,
 * after recording it with ClickTracker. Each branch casts target and data to the pair of types it
 * expects, so a caller must pass a matching pair or the cast throws ClassCastException at click
 * time. ManageTileDelegate builds one with TILE_QUICK_ACTION, itself as target and its tile's
 * Action as data. Any type outside the six constants falls to the final branch, which loads a
 * video into an attachment holder's player.
 */
package com.alsabex.quilt.adapter.cadapters

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import app.dispatch2.ActionListener
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import explore.Tile1CarouselComponentData
import tracking.ClickTracker
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget.CarouselAdapter
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.bills.BreakdownToggleListener
import com.alsabex.selfcare.util.ExpandCollapseAnimator
import com.alsabex.selfcare.v2.faq.view.CategoriesAdapter
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.AttachmentViewHolder
import com.kddi.kdla.jp.R
import support.chat.HelpCategory
import help.model.SupportStore
import api.model.home.NotificationItem
import referral.ReferralSummary
import app.ui.binding.UpcomingBillBinding

/**
 * Click listener shared by several adapters; [type] selects the handler,
 * [target] and [data] are the values that handler works on.
 */
class ClickDispatcher(
    val target: Any?,
    val type: Int,
    val data: Any
) : View.OnClickListener {

    /**
     * Values 0 to 5 each select one branch of onClick; any other value goes to the attachment
     * video branch.
     */
    companion object {
        const val TILE_QUICK_ACTION = 0
        const val BUTTON_ACTION = 1
        const val PRELOADED_ACCEPTED = 2
        const val UPCOMING_BILL_ACTION = 3
        const val CATEGORIES_ACTION = 4
        const val REFERRED_ACTION = 5
    }

    override fun onClick(v: View?) {
        // Tracking runs first for every type, so a click is recorded even when a later cast fails.
        ClickTracker.trackClick(v)
        when (type) {
            TILE_QUICK_ACTION -> {
                // The action is passed to the handleAction of the tile delegate's QuiltRepository.
                val tileWidget = target as ManageTileDelegate
                val action = data as Action
                tileWidget.delegate.handleAction(action)
            }
            BUTTON_ACTION -> {
                // Cast to a nullable type, so a null target does not throw; the safe call below
                // then skips the callback.
                val baseActionListener = target as ActionListener?
                val messageItem = data as NotificationItem
                baseActionListener?.onActionResult(messageItem.action, null)
            }

            PRELOADED_ACCEPTED -> {
                val componentData = target as Tile1CarouselComponentData
                val carouselAdapter = data as CarouselAdapter
                // Only the types "movie" and "event" act; any other type, null included, makes the
                // click do nothing.
                if (componentData.getType() == "movie") {
                    carouselAdapter.itemClickCallback.openMovie(
                        componentData.getId(), componentData.getTitle(), componentData.getImage()
                    )
                } else if (componentData.getType() == "event") {
                    carouselAdapter.itemClickCallback.openFeedArticle(componentData.getId())
                }
            }
            UPCOMING_BILL_ACTION -> {
                val bindingEntry = target as UpcomingBillBinding
                val billBinding = data as BillsTimelineAdapter
                // The list and its toggle text are looked up from the binding root on every click,
                // then the animator returned by toggleExpand gets a BreakdownToggleListener that
                // holds both views and the adapter.
                bindingEntry.let { upcomingChargesBinding ->
                    val recyclerView =
                        upcomingChargesBinding.root.findViewById<RecyclerView>(R.id.upcoming_charges_list)
                    val showBreakdown =
                        upcomingChargesBinding.root.findViewById<TextView>(R.id.upcoming_show_breakdown)
                    val expandCollapseAnim =
                        ExpandCollapseAnimator.toggleExpand(recyclerView)
                    expandCollapseAnim.addListener(
                        BreakdownToggleListener(
                            recyclerView, showBreakdown, billBinding
                        )
                    )
                }
            }

            CATEGORIES_ACTION -> {
                val categoriesAdapterEntry = target as CategoriesAdapter
                val category = data as HelpCategory
                // The block runs whether or not v is null, because it reads only category.
                v.let {
                    val categoryId = category.id
                    val categoryName = category.name

                    // The chosen id goes to the view model's retrySubject stream, which opens that category, and the
                    // category name becomes the shared search query.
                    categoriesAdapterEntry.viewModel.retrySubject.onNext(categoryId)
                    SupportStore.searchQuery = categoryName

                    // A null category name is tracked as an empty string, while searchQuery above
                    // receives the name unchanged.
                    categoriesAdapterEntry.viewModel.tracker.trackCategoryClick(categoryId, categoryName ?: "")
                }
            }

            REFERRED_ACTION -> {

                val referralsAdapter = target as ReferralsAdapter
                val referredData = data as ReferralSummary.ReferredFriendsSummary
                referredData.action.let {
                    // The referral action is passed on with the fixed value 15004.
                    referralsAdapter.viewModel.handleAction(it, 15004)

                }
            }
            else ->{
                // The player view becomes visible even when no video id is found, and the listener
                // below is still attached.
                val viewHolder = target as AttachmentViewHolder
                val attachment = data as EntertainerResponse.Attachment
                viewHolder.youTubePlayerView.visibility = View.VISIBLE
                val videoId =  androidx.appcompat.widget.j_2.youTubeVideoId(attachment.videoUrl)
                // Loading is skipped when the id cannot be extracted or the holder has no player;
                // otherwise playback starts from second 0.
                videoId?.let {
                    viewHolder.youTubePlayer?.loadVideo(
                        it,
                        0f
                    )

                }
                // A ButtonClickListener holding the view holder, the value 6 and the raw video URL
                // is passed to the controller's i.
                viewHolder.youTubePlayerView.playerUiController.i(
                    ButtonClickListener(viewHolder,
                 6,  attachment.videoUrl))

            }
        }
    }
}
