package com.alsabex.api.model.account

import java.io.Serializable

/** Whether the account's dialogs are restricted, and the dialog shown then. */
class AccountAccessibilityModel(val dialogRestrict: Boolean, val dialogDetails: AccountAccessibilityDetails?) : Serializable
