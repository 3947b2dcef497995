package com.alsabex.api.model.account

import java.io.Serializable

/** The card on file: its last four digits, type, whether it is shown and can be edited, and the bank. */
class CreditCardInfo(
    val last4Digits: String?,
    val cardType: CreditCardType?,
    val visible: Boolean,
    val canEdit: Boolean,
    val bankName: String?
) : Serializable
