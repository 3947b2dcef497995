/*
 * Reacts to the like checkbox on an event article screen by changing state held on the article
 * fragment. onDebouncedCheckChanged forces the box off for guests and builds an EventCard from
 * fragment fields. It then pushes the like state to the view model's caches, records analytics,
 * claims a giveaway reward on a like, and sends a like or unlike request. onCheckChanged updates
 * the fragment's like counter and the giveaway claim button. Both methods read guest status from
 * the fragment's credentials preferences.
 */
package com.alsabex.selfcare.data.map

import android.widget.CompoundButton
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.noncircles.ui.container.DataScreenBinder
import com.kddi.kdla.jp.R
import app.discover.EventCard
import com.alsabex.api.model.account.DateTimeRangeModel
import app.discover3.GiveawayDetail
import app.util.AppUtils
import app.ui.widget.DebouncedCheckedChangeListener

class LikeToggleListener(
    private val articleFragment: NCLEventArticleFragment,
    private val articleTitle: String,
    private val dateTimeRange: DateTimeRangeModel?,
    private val giveawayInfo: GiveawayDetail?
) : DebouncedCheckedChangeListener() {

    override fun onDebouncedCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val f = articleFragment
        // Guests can never end up liked: isChecked true with isGuest true gives false, and the
        // next line unticks the box.
        val safeToggle = isChecked && !f.credentialsPreferences.isGuest
        buttonView?.isChecked = safeToggle

        // Missing id, image or deeplink become empty strings, so the card can always be built.
        val eventLike = EventCard(
            f.articleId ?: "",
            f.toolbarContainer?.imageBg ?: "",
            f.deeplinkPath ?: "",
            articleTitle,
            dateTimeRange?.displayText,
            safeToggle
        )
        f.discoverEventsViewModel.toggleLikedEvent(eventLike, safeToggle)
        // Update the like state of the matching event in the cached event lists
        f.discoverEventsViewModel.toggleLikedEvent(eventLike.id, safeToggle)
        f.discoverEventsViewModel.toggleLikedPageEvent(eventLike.id, safeToggle)

        // The last argument labels the event by whether the article has a ticket URL.
        f.instrumentation.trackEventLike(
            eventLike.id,
            eventLike.title,
            f.articleModel?.category ?: "",
            safeToggle,
            if (f.articleModel?.ticketUrl != null) "Soltavia" else "Non-Soltavia"
        )

        val action = if (safeToggle) ArticleActionType.like else ArticleActionType.unlike
        // A reward is redeemed only on a like, and only when the fragment has a giveaway; an
        // unlike skips this block. The reward id falls back to the article id when the giveaway
        // has no id.
        if (action == ArticleActionType.like && f.giveaway != null) {
            val rewardId = f.giveaway!!.id ?: f.articleId!!
            f.discoverEventsViewModel.redeemDailyPackReward(rewardId)

            f.fragmentManager?.let {
                // The dialog is shown only while the fragment has a fragment manager and is
                // attached.
                if (f.isAdded) {
                    f.showGiveawayRedemptionDialog(it)
                }
            }
        }

        // doFinally runs ArticleActionRunnable with the same action whether the request succeeds
        // or fails. The subscription is kept in the fragment's disposables so it can be disposed
        // with the fragment.
        val articleCall = f.requestArticleAction(
            f.articleId,
            action
        ).doFinally(ArticleActionRunnable(f, action))
            .subscribe()
        AppUtils.addIfNotNull(f.disposables, articleCall)
    }

    override fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val f = articleFragment
        val fromUser = buttonView?.isPressed ?: false
        // A guest's tap still gets through so the button text updates, but the counter is skipped.
        // Changes not pressed by a guest are ignored.
        if (fromUser || !f.credentialsPreferences.isGuest) {
            val like = isChecked && !f.credentialsPreferences.isGuest
            if (!f.credentialsPreferences.isGuest) {
                val likeCountView = f.likeCount
                if (like) {
                    f.totalLikes++
                } else if (f.totalLikes > 0) {
                    f.totalLikes--
                }
                DataScreenBinder.updateLikes(
                    f.totalLikes,
                    f.likeContainer,
                    likeCountView
                )
            }

            // Liked shows a disabled "saved" button. Otherwise the button is re-enabled with the
            // giveaway's label, or the default label when there is none.
            if (like) {
                f.giveawayClaimBtn.isEnabled = false
                f.giveawayClaimBtn.text = f.getString(R.string.btn_giveaway_saved)
            } else {
                f.giveawayClaimBtn.isEnabled = true
                val btnLabel =
                    this.giveawayInfo?.buttonLabel ?: f.getString(R.string.btn_giveaway_save)
                f.giveawayClaimBtn.text = btnLabel
            }
        }
    }
}
