package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

/** The referral card's parts that the referral page shares. */
class ReferralCard {
    /** The share button: its label and the share action (with the Instagram share data). */
    data class ShareButton(@SerializedName("title") val title: String?, @SerializedName("action") val action: Action?)
}
