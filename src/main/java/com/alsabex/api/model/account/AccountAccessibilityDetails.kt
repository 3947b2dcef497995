package com.alsabex.api.model.account

import java.io.Serializable

/** The dialog shown when the account's access is restricted. */
class AccountAccessibilityDetails(
    val image: String?,
    val title: String?,
    val subTitle: String?,
    val button: String?,
    val deeplink: String?,
) : Serializable
