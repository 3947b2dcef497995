package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A Sphere payment card (virtual or physical) as the card calls return it. Its CVV, once fetched,
 * is shown for a limited time: [cvvCountdown] is set while it shows.
 */
@Parcelize
data class Card(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: Type,
    @SerializedName("status") val status: Status,
    @SerializedName("masked_number") val maskedNumber: String? = null,
    @SerializedName("name_on_card") val nameOnCard: String? = null,
    @SerializedName("expiry") val expiry: String? = null,
) : Parcelable {

    /** The CVV being shown, with the time it has left; null while none is shown. */
    @IgnoredOnParcel
    var cvv: CvvResponse? = null

    val cvvCountdown: CvvResponse? get() = cvv

    enum class Type(val key: String) {
        PHYSICAL("physical"),
        VIRTUAL("virtual");

        val value: String get() = key

        fun getCode(): String = key
    }

    enum class Status(val key: String) {
        ACTIVE("active"),
        LOCKED("locked"),
        DELETED("deleted"),
    }

    /** The code printed on a physical card, or a new card PIN with the card's id, sent to activate it. */
    data class ActivationRequest(@SerializedName("activation_code") val activationCode: String, @SerializedName("card_id") val cardId: String? = null)

    /** The card's CVV and how long it may be shown. */
    class CvvResponse(
        @SerializedName("cvv") val cvv: String,
        @SerializedName("expires_in") val expiresInSeconds: Long,
    ) {
        /** Milliseconds the dashboard's timer has counted down to; null before its first tick. */
        private var countedDown: Long? = null

        /** Milliseconds left to show the CVV. */
        val remainingMillis: Long get() = countedDown ?: (expiresInSeconds * 1_000L)

        fun updateRemaining(millis: Long) {
            countedDown = millis
        }
    }
}
