package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/**
 * A shop order: sent to create or update an order (delivery slot, user, new customer, redelivery
 * reason) and read back from the order status call.
 */
data class SphereOrder(
    @SerializedName("delivery") val delivery: DeliverySlot?,
    @SerializedName("user") val user: User?,
    @SerializedName("customer") val customer: Customer?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("status") val status: Status?,
) {
    @SerializedName("order_ref")
    val orderRef: String? = null

    /** The buyer of a first order: contact details, consent and billing address. */
    data class Customer(
        @SerializedName("email") val email: String?,
        @SerializedName("phone_number") val phoneNumber: String?,
        @SerializedName("consent") val consent: Boolean,
        @SerializedName("gender") val gender: User.Gender?,
        @SerializedName("billing_address") val billingAddress: Address?,
    )

    enum class Status(val key: String) {
        SUCCESS("success"),
        PENDING("pending"),
        FAILED("failed"),
        UNKNOWN(""),
    }
}
