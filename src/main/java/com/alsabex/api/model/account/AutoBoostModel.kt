/*
 * Whether auto-boost is on, with its nullable price and data amount.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class AutoBoostModel(val enabled: Boolean, val price: PriceModel?, val data: BasicDataModel?) : Serializable
