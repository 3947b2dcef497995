package com.alsabex.api.model.account

/** When an add-on is charged: now or with the next bill, in full or prorated. */
enum class PaymentType { immediate, immediate_prorated, postponed, postponed_prorated }
