package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

class DataScreenCardModel(
    val style: DataScreenStyle?,
    val deeplink: String?,
    val thumbImage: String?,
    val image: String?,
    val expiry: Date?,
) : Serializable
