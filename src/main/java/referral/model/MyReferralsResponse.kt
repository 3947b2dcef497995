/*
 * Gson model of a referrals response: an optional summary plus the list of referred friends as
 * Leader entries.
 */
package referral.model

import com.alsabex.selfcare.v2.referral.model.Leader
import com.google.gson.annotations.SerializedName

data class MyReferralsResponse (
	@SerializedName("referred_friends_summary") val referredFriendsSummary : ReferredFriendsSummary?,

	@SerializedName("referred_friends_details") val referredFriendsDetails : List<Leader>
)
