package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import aq.b_2
import com.alsabex.api.model.common.Action

/** The referral card's parts that the referral page shares. */
class ReferralCard {
    /** The share button: its label and the share action (with the Instagram share data). */
    data class ShareButton(@b_2("title") val title: String?, @b_2("action") val action: Action?)
}
