package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** The bonus banner: the date the user joined and the data earned since. */
class BonusBannerModel(val joinedDate: Date, val earnedData: BonusDataModel) : Serializable
