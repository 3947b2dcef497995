/*
 * Gson model of an order confirmation. order_ref comes in through the constructor and is public,
 * while order_id, code, message, time and err are private fields read only by equals, hashCode and
 * toString. All six fields take part in equality.
 */
package app.sphere

import com.google.gson.annotations.SerializedName

class SphereOrderConfirmation(@SerializedName("order_ref") val orderRef: String?) {
    @SerializedName("order_id")
    private val orderId: String? = null

    @SerializedName("code")
    private val code = 1

    @SerializedName("message")
    private val message: String? = null

    @SerializedName("time")
    private val time: String? = null

    @SerializedName("err")
    private val err: List<String>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SphereOrderConfirmation) return false

        if (orderId != other.orderId) return false
        if (orderRef != other.orderRef) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (time != other.time) return false
        if (err != other.err) return false

        return true
    }

    override fun hashCode(): Int {
        // orderId and orderRef use Kotlin's nullable hashCode extension and the others an explicit
        // null check; either way a null field contributes 0, and code adds its Int value directly.
        var result = orderId.hashCode()
        result = 31 * result + orderRef.hashCode()
        result = 31 * result + code
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (err?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SphereOrderConfirmation(cardId=$orderId, orderReference=$orderRef, code=$code, errorMsg=$message, time=$time, err=$err)"
    }


}
