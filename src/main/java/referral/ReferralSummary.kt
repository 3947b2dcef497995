/*
 * Describes the referral screen as Gson reads it from JSON, with each nested section kept as its
 * own data class under the snake_case keys given in SerializedName. Every top-level field is
 * nullable with a null default, so a section absent from the response stays null and callers must
 * check each one.
 */
package referral

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * can use so that absent keys keep these nulls.
 */
class ReferralSummary(@SerializedName("description") val description: String? = null,
                      @SerializedName("leaderboard_summary") val leaderboardSummary: LeaderBoardSummary? = null,
                      @SerializedName("referral_code_summary") val referralCodeSummary: ReferralCodeSummary? = null,
                      @SerializedName("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary? = null,
                      @SerializedName("terms_and_condition") val termsAndCondition: TermsAndCondition? = null,
                      @SerializedName("referral_reward") val referralReward: ReferralReward? = null,
                      @SerializedName("benefits") val benefits: Benefits? = null,
                      @SerializedName("banner_image_url") val bannerImageUrl: String? = null) {

    /**
     * These nested classes have required parameters and no no-argument constructor, so Gson
     * creates them without running the constructor. A missing key then leaves even a non-null
     * String or Action field null.
     */
    data class Benefits(@SerializedName("action") val action: Action,
                        @SerializedName("title") val title: String)

    data class BroadcastButton(@SerializedName("action") val action: Action,
                               @SerializedName("title") val title: String)

    data class LeaderBoardSummary(@SerializedName("action") val action: Action,
                                  @SerializedName("description") val description: String,
                                  @SerializedName("rank") val rank: String? = null,
                                  @SerializedName("subtitle") val subtitle: String,
                                  @SerializedName("title") val title: String)

    /**
     * A missing is_editable reads as false either way, since the default equals the JVM default
     * for a Boolean.
     */
    data class ReferralCodeSummary(@SerializedName("is_editable") val isEditable: Boolean = false,
                                   @SerializedName("magic_link_button_title") val magicLinkButtonTitle: String,
                                   @SerializedName("referral_code") val referralCode: String,
                                   @SerializedName("referral_text") val referralText: String,
                                   @SerializedName("referral_link") val referralLink: String,
                                   @SerializedName("title") val title: String,
                                   @SerializedName("share_button") val shareButton: ReferralCard.ShareButton)

    /**
     * The broadcast button and snackbar title arrive nested inside this reward section rather than
     * at the top level.
     */
    data class ReferralReward(@SerializedName("subtitle") val subtitle: String,
                              @SerializedName("broadcast_button") val broadcastButton: BroadcastButton,
                              @SerializedName("broadcast_all_enabled") val broadcastAllEnabled: Boolean = false,
                              @SerializedName("title") val title: String,
                              @SerializedName("snackbar_details") val snackBarDetails: SnackBarDetails)

    /**
     * A missing friends_referred_count reads as 0, matching its default.
     */
    data class ReferredFriendsSummary(@SerializedName("action") val action: Action,
                                      @SerializedName("description") val description: String,
                                      @SerializedName("friends_referred_count") val friendsReferredCount: Int = 0,
                                      @SerializedName("subtitle") val subtitle: String,
                                      @SerializedName("title") val title: String)

    data class SnackBarDetails(@SerializedName("title") val title: String)

    data class TermsAndCondition(@SerializedName("action") val action: Action,
                                 @SerializedName("title") val title: String)
}
