package com.alsabex.api.model.account

/** What an add-on adds: data, calls, SMS, a combination of them, or a number. */
enum class AddonType { data, calls, sms, COMBO, NUMBER_TYPE }
