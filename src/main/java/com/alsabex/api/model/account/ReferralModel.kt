package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** One account that joined with the user's referral code. */
class ReferralModel(
    val accountNumber: String?,
    val bonusKb: Int,
    val bonusAdded: Boolean,
    val valid: Boolean,
    val addedDate: Date?,
) : Serializable
