/*
 * Gson model for an order-status tile: the "data" object yields an order id, an enum status, a
 * display text, a purchase date and a list of products. The raw "order_status" string becomes a
 * Status constant while the "status" key is kept as free text, so the two can disagree. OrderData
 * equality compares the product list element by element through Product.equals.
 */
package com.alsabex.quilt.repo.model.components

import api.model.home.ContentItem
import com.google.gson.annotations.SerializedName

class TileStatusCard: ContentItem() {

    @SerializedName("data")
    val data: OrderData? = null

    class OrderData {

        @SerializedName("order_id")
        val orderId: String? = null

        /**
         * Mapped from pending, success or failed; Gson's enum adapter gives null for any other
         * string, the same result as a missing key.
         */
        @SerializedName("order_status")
        val orderStatus: Status? = null

        @SerializedName("status")
        val orderStatusText: String? = null

        /**
         * Kept as the raw string, with no date parsing here.
         */
        @SerializedName("purchase_date")
        val purchaseDate: String? = null

        @SerializedName("products")
        val products: List<Product>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderData) return false

            if (orderId != other.orderId) return false
            if (orderStatus != other.orderStatus) return false
            if (orderStatusText != other.orderStatusText) return false
            if (purchaseDate != other.purchaseDate) return false
            // List equality depends on order: the same products in a different order make two
            // OrderData unequal.
            if (products != other.products) return false
            return true
        }

        override fun hashCode(): Int {
            var result = orderId?.hashCode() ?: 0
            result = 31 * result + (orderStatus?.hashCode() ?: 0)
            result = 31 * result + (orderStatusText?.hashCode() ?: 0)
            result = 31 * result + (purchaseDate?.hashCode() ?: 0)
            result = 31 * result + (products?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(orderId=$orderId, orderStatusState=$orderStatus, orderStatusText=$orderStatusText, purchaseDate=$purchaseDate, products=$products)"
        }
    }

    class Product {

        @SerializedName("product_name")
        val productName: String? = null

        /**
         * Stored as text, not a number, so "10" and "10.00" count as different prices.
         */
        @SerializedName("price")
        val price: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Product) return false

            if (productName != other.productName) return false
            if (price != other.price) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: productName "a" (hash 97) with no price gives 97*31+0 = 3007.
            var result = productName?.hashCode() ?: 0
            result = 31 * result + (price?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Product(productName=$productName, price=$price)"
        }
    }

    enum class Status {
        @SerializedName("pending")
        Pending,

        @SerializedName("success")
        Success,

        @SerializedName("failed")
        Failed
    }
}
