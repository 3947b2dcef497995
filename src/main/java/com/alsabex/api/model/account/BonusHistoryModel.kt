package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/**
 * One entry of the bonus history. Lists of them sort newest first (by the date the bonus was
 * added; one without a date counts as the oldest). leaderboardIncluded is false unless set: the history reply carries no such field.
 */
class BonusHistoryModel(
    val id: String?,
    val bonusType: BonusType,
    val bonusData: BasicDataModel,
    addedDate: Date?,
    val bonusExpiryDate: Date?,
    val metadata1: String?,
    val metadata2: String?,
    val metadata3: String?,
    val metadata4: String?,
    val metadata5: String?,
    val bonusTitle: String?,
    val bonusImageId: String?
) : Serializable, Comparable<BonusHistoryModel> {
    val bonusAddedDate: Date = addedDate ?: Date(0)
    var leaderboardIncluded: Boolean = false

    override fun compareTo(other: BonusHistoryModel): Int = other.bonusAddedDate.compareTo(bonusAddedDate)
}
