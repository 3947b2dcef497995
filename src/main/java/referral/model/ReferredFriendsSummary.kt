/*
 * Gson model holding the title, subtitle and description text of the referral summary.
 */
package referral.model

import com.google.gson.annotations.SerializedName

data class ReferredFriendsSummary (
	@SerializedName("subtitle") val subtitle : String,
	@SerializedName("description") val description : String,
	@SerializedName("title") val title : String
)
