/*
 * Gson model with one private cart_id field, which defaults to a fixed literal when the no-arg
 * constructor builds it; equality, hashing and toString all use only that field.
 */
package app.sphere

import com.google.gson.annotations.SerializedName

class SphereCheckOut {
    @SerializedName("cart_id")
    private val cartId: String? = "123"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SphereCheckOut) return false

        if (cartId != other.cartId) return false

        return true
    }

    override fun hashCode(): Int {
        return cartId.hashCode()
    }

    override fun toString(): String {
        return "SphereCheckOut(cartId=$cartId)"
    }


}
