/*
 * Granted bonuses in separate data, calls and SMS lists, each nullable.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class BonusModel(
    val dataBonuses: List<BonusDataModel>?,
    val callsBonuses: List<BonusDataModel>?,
    val smsBonuses: List<BonusDataModel>?,
) : Serializable
