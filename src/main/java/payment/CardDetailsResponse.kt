package payment

import com.google.gson.annotations.SerializedName

/** The reply with the payment card last used: its holder name and the last four digits of its number. */
class CardDetailsResponse(@SerializedName("details") private val details: Details? = null) {
    fun details() = details

    class Details(@SerializedName("card") private val card: Card? = null) {
        fun card() = card
    }

    class Card(
        @SerializedName("holder_name") private val holderName: String? = null,
        @SerializedName("last_four_digits") private val lastFourDigits: String? = null
    ) {
        fun holderName() = holderName

        fun lastFourDigits() = lastFourDigits
    }
}
