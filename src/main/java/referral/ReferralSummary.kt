package referral

import aq.b_2
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard

/**
 * Every section is optional and defaults to null, so callers must handle each one being absent.
 */
class ReferralSummary(@b_2("description") val description: String? = null,
                      @b_2("leaderboard_summary") val leaderboardSummary: LeaderBoardSummary? = null,
                      @b_2("referral_code_summary") val referralCodeSummary: ReferralCodeSummary? = null,
                      @b_2("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary? = null,
                      @b_2("terms_and_condition") val termsAndCondition: TermsAndCondition? = null,
                      @b_2("referral_reward") val referralReward: ReferralReward? = null,
                      @b_2("benefits") val benefits: Benefits? = null,
                      @b_2("banner_image_url") val bannerImageUrl: String? = null) {

    /**
     * Benefits, BroadcastButton and TermsAndCondition share one shape, an action with a title, but
     * stay distinct types.
     */
    data class Benefits(@b_2("action") val action: Action,
                        @b_2("title") val title: String)

    data class BroadcastButton(@b_2("action") val action: Action,
                               @b_2("title") val title: String)

    /**
     * Only rank may be null here; the other fields have no default.
     */
    data class LeaderBoardSummary(@b_2("action") val action: Action,
                                  @b_2("description") val description: String,
                                  @b_2("rank") val rank: String? = null,
                                  @b_2("subtitle") val subtitle: String,
                                  @b_2("title") val title: String)

    /**
     * Editing is off unless the value says otherwise.
     */
    data class ReferralCodeSummary(@b_2("is_editable") val isEditable: Boolean = false,
                                   @b_2("magic_link_button_title") val magicLinkButtonTitle: String,
                                   @b_2("referral_code") val referralCode: String,
                                   @b_2("referral_text") val referralText: String,
                                   @b_2("referral_link") val referralLink: String,
                                   @b_2("title") val title: String,
                                   @b_2("share_button") val shareButton: ReferralCard.ShareButton)

    /**
     * Broadcasting to all is off by default, while the button and snackbar details are required.
     */
    data class ReferralReward(@b_2("subtitle") val subtitle: String,
                              @b_2("broadcast_button") val broadcastButton: BroadcastButton,
                              @b_2("broadcast_all_enabled") val broadcastAllEnabled: Boolean = false,
                              @b_2("title") val title: String,
                              @b_2("snackbar_details") val snackBarDetails: SnackBarDetails)

    /**
     * The referred count defaults to 0.
     */
    data class ReferredFriendsSummary(@b_2("action") val action: Action,
                                      @b_2("description") val description: String,
                                      @b_2("friends_referred_count") val friendsReferredCount: Int = 0,
                                      @b_2("subtitle") val subtitle: String,
                                      @b_2("title") val title: String)

    data class SnackBarDetails(@b_2("title") val title: String)

    data class TermsAndCondition(@b_2("action") val action: Action,
                                 @b_2("title") val title: String)
}
