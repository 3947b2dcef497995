/*
 * The plan that an upgrade offers, read as PlanUpgradeModel.planDetails: its id and amount.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class UpgradePlanDetailsModel(val id: String?, val amount: Double) : Serializable
