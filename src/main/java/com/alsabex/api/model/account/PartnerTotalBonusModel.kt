/*
 * A partner subscription's total bonus data: its amount and the unit it is counted in.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class PartnerTotalBonusModel(val value: Double, val unit: UnitType?) : Serializable
