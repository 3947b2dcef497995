package com.alsabex.api.model.account

import java.io.Serializable

/** The base plan: its data, SMS and call allowances, price and unlimited flags. */
class BasicPlanModel(
    val data: BasicDataModel?,
    val sms: BasicDataModel?,
    val calls: BasicDataModel?,
    val price: PriceModel?,
    val componentsChanged: Boolean,
    val unlimitedData: Boolean,
    val unlimitedCallsIncoming: Boolean,
    val unlimitedCallsOutgoing: Boolean,
    val boostUnlimited: BoostUnlimitedModel?,
) : Serializable
