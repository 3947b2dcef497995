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
) : Serializable, Comparable<AvailableBonusModel> {
    /** The natural order puts the bonus that expires first at the top; one without an expiry goes last. */
    override fun compareTo(other: AvailableBonusModel): Int =
        compareValues(expiryDate ?: Date(Long.MAX_VALUE), other.expiryDate ?: Date(Long.MAX_VALUE))
}
