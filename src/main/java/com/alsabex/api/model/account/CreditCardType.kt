package com.alsabex.api.model.account

/** The brand of the saved credit card; NONE when there is none or it is not known. */
enum class CreditCardType { VISA, MASTERCARD, AMERICAN_EXPRESS, NONE }
