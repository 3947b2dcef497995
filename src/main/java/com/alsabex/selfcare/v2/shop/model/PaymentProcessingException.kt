package com.alsabex.selfcare.v2.shop.model

/** The payment of an order is still PROCESSING: its status is asked again. */
class PaymentProcessingException : Exception("payment is processing")
