package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** A partner programme the user can subscribe to, with its links and bonus cycle. */
class PartnerSubscriptionModel(
    val mIsSubscribed: Boolean,
    val mPartnerCode: String?,
    val name: String?,
    val title: String?,
    val subTitle: String?,
    val description: String?,
    val disclaimer: String?,
    val deeplinks: Deeplinks?,
    val buttonTitle: String?,
    val lastUpdated: Date?,
    val currentCycle: PartnerCurrentCycleModel?,
    val totalBonusData: PartnerTotalBonusModel?,
) : Serializable {

    class Deeplink(val appLink: String?, val storeLink: String?) : Serializable

    class Deeplinks(val android: Deeplink?, val ios: Deeplink?) : Serializable
}
