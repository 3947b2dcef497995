package com.alsabex.api.model.account

/** The unit that an allowance, a usage or a price per unit is counted in. */
enum class UnitType { kilobyte, gigabyte, seconds, sms, price }
