package com.alsabex.api.model.account

import java.io.Serializable

/**
 * The user's plan: the base plan, the current bill and billing cycle, the add-ons subscribed to,
 * the time left before the plan may be changed again, and the auto boost.
 */
class UserPlanModel(
    val basicPlan: BasicPlanModel?,
    val billModel: BillModel?,
    val billingCycle: BillingCycle?,
    val subscribedAddon: SubscribedAddon?,
    private val updateCountdown: Long,
    val autoBoost: AutoBoostModel?
) : Serializable {
    fun getUpdateCountdown() = updateCountdown
}
