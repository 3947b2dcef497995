package com.alsabex.api.model.account

/** The kinds of usage a plan counts. */
enum class UsageType { data, local_calls, local_sms, idd_calls, idd_sms, roaming_data, roaming_sms, roaming_calls, addons }
