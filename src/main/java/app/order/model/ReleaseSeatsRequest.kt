/*
 * Request body naming a product and the seat ids to release.
 */
package app.order.model

import com.google.gson.annotations.SerializedName

data class ReleaseSeatsRequest(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("released_seat_list") val releaseSeatList: List<Long>
)
