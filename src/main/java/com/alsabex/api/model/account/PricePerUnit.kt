/*
 * A price and the unit it is charged per, used as a usage category's unit price.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class PricePerUnit(val price: PriceModel?, val unitType: UnitType?) : Serializable
