package com.alsabex.api.model.account

import java.io.Serializable

/** One part of a combo boost: what it adds, how much, and in which unit. */
data class BoostAddonComboModel(val type: AddonType?, val value: Double, val unitType: UnitType?) : Serializable
