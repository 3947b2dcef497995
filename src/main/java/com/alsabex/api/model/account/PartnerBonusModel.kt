/*
 * The bonus data of a partner cycle: its amount, unit and date; the unit and date may be null.
 */
package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

class PartnerBonusModel(val value: Double, val unit: UnitType?, val date: Date?) : Serializable
