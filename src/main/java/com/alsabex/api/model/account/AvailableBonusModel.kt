package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** A bonus the user can still activate (birthday or surprise): its product, expiry, amount and when it was added. */
class AvailableBonusModel(
    val id: String?,
    val productId: String?,
    val productName: String?,
    val expiryDate: Date?,
    val dataModel: BasicDataModel?,
    val addedDate: Date?
) : Serializable
