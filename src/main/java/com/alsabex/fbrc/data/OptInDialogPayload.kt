package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The opt-in prompt's texts. subtitle holds "<date>" where the prompt puts the end of the month
 * (of this month while [triggeredDay] is still ahead, else of the next); promoId is the promotion
 * that the opt-in asks for.
 */
class OptInDialogPayload(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("triggered_day") val triggeredDay: Int,
    @SerializedName("opt_in_button") val optInButton: String?,
    @SerializedName("opt_out_button") val optOutButton: String?,
    @SerializedName("promo_id") val promoId: String,
    @SerializedName("popup") val popup: Popup?
) {
    /** The confirmation popup that both buttons open. */
    class Popup(
        @SerializedName("title") val title: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("button") val button: Button?
    )

    class Button(
        @SerializedName("cancel") val cancel: String?,
        @SerializedName("confirm") val confirm: String?
    )
}
