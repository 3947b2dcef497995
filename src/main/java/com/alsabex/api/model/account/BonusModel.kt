package com.alsabex.api.model.account

import java.io.Serializable

class BonusModel(
    val data: List<BonusDataModel>?,
    val calls: List<BonusDataModel>?,
    val sms: List<BonusDataModel>?,
) : Serializable
