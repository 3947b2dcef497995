package com.alsabex.selfcare.v2.sphere.service.model

import app.sphere.Preference2
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * The Sphere home of a user: the account's balance and rate, its cards and preferences. The
 * response's top-level fields (status, product, products, metadata) are copied onto it when it
 * loads (see DashboardDataSource).
 */
class Dashboard(
    @SerializedName("title") val title: String? = null,
    @SerializedName("visible") val isVisible: Boolean = true,
    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("sphere_enabled") val isSphereEnabled: Boolean = false,
    @SerializedName("balance") val currency: Currency? = null,
    @SerializedName("forex") val forex: Forex? = null,
    @SerializedName("cards") private val cards: List<Card>? = null,
    @SerializedName("preferences") val preferences: Preference2? = null,
    @SerializedName("order") val order: Order? = null,
) {
    /** The card order in progress (its id opens the redelivery form). */
    class Order(@SerializedName("id") val id: String? = null)

    @Transient
    var updatedAt: ZonedDateTime? = null
    var accountStatus: Status? = null
    var productId: String? = null
    var products: Map<String, ShopProduct>? = null
    var metadata: DashboardMetadata? = null

    /** The account's status, as the response gave it. */
    val status: Status? get() = accountStatus

    fun getCards(): List<Card>? = cards

    fun getShopProducts(): Map<String, ShopProduct>? = products

    /** What the home shows beside the account: the user's tutorial and the product's texts. */
    class DashboardMetadata(
        @SerializedName("tutorial") val tutorial: List<TutorialCard>? = null,
    )

    enum class Status(val key: String) {
        UNAVAILABLE("unavailable"),
        CREATING("creating"),
        FULFILLMENT_PENDING("fulfillment_pending"),
        FULFILLMENT_STARTED("fulfillment_started"),
        FULFILLMENT_COMPLETED("fulfillment_completed"),
        FULFILLMENT_FAILED("fulfillment_failed"),
        DELETED("deleted"),
    }
}
