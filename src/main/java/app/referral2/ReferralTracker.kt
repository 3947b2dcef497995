/*
 * Reports referral-screen events to two analytics sinks: InstrumentationHelper for every event,
 * and ClevertapUtils only for view load, share and rewards clicks. Most click callbacks pass a
 * string resource to trackAction, which records it as a click under ViewIdentifierType.referral.
 * The class holds no state, so its methods may be called in any order.
 */
package app.referral2

import app.analytics.InstrumentationHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R

internal class ReferralTracker : IReferralTracker, AnalyticsTracker {
    // Tracks a click on the referral screen, optionally with one extra view string resource
    fun trackAction(stringRes: Int, dashboardRes: Int? = null) {
        InstrumentationHelper.track(
            stringRes,
            UserAction.click,
            ViewIdentifierType.referral,
            extras = dashboardRes?.let { listOf(it) }
        )
    }

    override fun onViewLoaded() {
        InstrumentationHelper.track(R.string.referral_view, UserAction.viewLoaded, ViewIdentifierType.referral)
        ClevertapUtils.trackView(Item.Referral, Owner.Referral, null)
    }

    override fun onShareClick() {
        // The CX feature flag picks the share variant: CX sends the plain share event with
        // Owner.CX, otherwise the TwAu event with a dashboard extra and Owner.Referral.
        if (FeatureFlags.getInstance().isOwnerCX()) {
            trackAction(R.string.referral_share_click)
            ClevertapUtils.trackClick(Item.ReferralShareSg, Owner.CX, null)
        } else {
            trackAction(R.string.referral_share_click_twau, R.string.view_dashboard)
            ClevertapUtils.trackClick(Item.ReferralShareTwAu, Owner.Referral, null)
        }
    }

    override fun onTermsClick() {
        trackAction(R.string.referral_terms_click)
    }

    override fun onLeaderboardsClick() {
        trackAction(R.string.referral_leaderboards_click)
    }

    override fun onOutgoingClick() {
        trackAction(R.string.referral_outgoing_click)
    }

    override fun onEditClick() {
        trackAction(R.string.referral_edit_click)
    }

    override fun onRewardsClick() {
        trackAction(R.string.referral_rewards_click)
        ClevertapUtils.trackClick(Item.ReferralRewardsClick, Owner.Referral, null)
    }

    override fun trackScreen() {
        // Sends the same InstrumentationHelper view event as onViewLoaded, but without the
        // Clevertap view.
        InstrumentationHelper.track(R.string.referral_view, UserAction.viewLoaded, ViewIdentifierType.referral)
    }

    override fun trackViewReferralMemory() {
        trackAction(R.string.referral_memory_click)
    }

    override fun trackCheckHistory() {
        trackAction(R.string.referral_history_click)
    }

    override fun trackInviteSim() {
        trackAction(R.string.referral_invite_sim_click)
    }

    override fun trackReferralEnquiry() {
        trackAction(R.string.referral_enquiry_click)
    }
}
