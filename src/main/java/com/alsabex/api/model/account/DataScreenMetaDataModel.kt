package com.alsabex.api.model.account

import com.alsabex.api.model.ContactFriend
import java.io.Serializable

/** An event's details: likes, category, title, place and date, the user's flags, friends who liked it, time, description and purchase. */
class DataScreenMetaDataModel(
    var likes: Int,
    val category: String?,
    val title: String?,
    val location: String?,
    val dateString: String?,
    var isLiked: Boolean,
    val canCheckIn: Boolean,
    val hasCheckedIn: Boolean,
    val friendLikes: List<ContactFriend>,
    val time: DataScreenDateTimeRangeModel?,
    val mDataScreenMetaDataDescriptionModel: DataScreenMetaDataDescriptionModel?,
    val mDataScreenMetaDataPurchaseModel: DataScreenMetaDataPurchaseModel?
) : Serializable
