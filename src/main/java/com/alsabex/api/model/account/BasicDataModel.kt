package com.alsabex.api.model.account

import java.io.Serializable

/** An amount of allowance (data, minutes, messages) and the unit it is counted in. */
data class BasicDataModel(val amount: Double, val unitType: UnitType?) : Serializable {
    /** The account API counts most allowances in whole units (kilobytes, seconds, messages). */
    constructor(amount: Int, unitType: UnitType?) : this(amount.toDouble(), unitType)

    val value get() = amount
    val allowance get() = amount.toInt()
}
