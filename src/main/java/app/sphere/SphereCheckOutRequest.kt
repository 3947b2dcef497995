/*
 * Checkout request body for one product code with quantity fixed at 1; both fields are private, so
 * they show up only in serialization, equality and toString.
 */
package app.sphere

import com.google.gson.annotations.SerializedName

class SphereCheckOutRequest(@SerializedName("product_code") private val productCode: String) {
    @SerializedName("quantity")
    private val quantity = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SphereCheckOutRequest) return false

        if (productCode != other.productCode) return false
        if (quantity != other.quantity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productCode.hashCode()
        // quantity is added as its Int value; for product code "A" (hashCode 65) the result is 31
        // * 65 + 1 = 2016.
        result = 31 * result + quantity
        return result
    }

    override fun toString(): String {
        return "SphereCheckOutRequest(product_id=$productCode, quantity=$quantity)"
    }


}
