package app.settings

import com.alsabex.api.model.settings.ParentalControlOption
import com.alsabex.api.model.settings.RoamingPopupItem
import com.google.gson.annotations.SerializedName

/**
 * Reply of v4 telco/settings for the keys asked (SettingsApi.getSettingsDetails): one section a
 * key, each absent when the account has no such setting.
 */
class SettingsResponse(
    @SerializedName("roaming_status") private val roamingStatus: Setting? = null,
    @SerializedName("roaming_spending_alert") private val roamingSpendingAlert: Setting? = null,
    @SerializedName("roaming_cap") private val roamingCap: Setting? = null,
    @SerializedName("parental_control") val parentalControl: ParentalControlOption? = null,
) {
    fun roamingStatus(): Setting? = roamingStatus

    fun roamingSpendingAlert(): Setting? = roamingSpendingAlert

    fun roamingCap(): Setting? = roamingCap

    fun parentalControl(): ParentalControlOption? = parentalControl

    /** One roaming setting: its texts, its value (a switch or the chosen option), and its options. */
    class Setting(
        @SerializedName("title") private val title: String? = null,
        @SerializedName("subtitle") private val subtitle: String? = null,
        @SerializedName("value") private val settingValue: Any? = null,
        @SerializedName("unit") private val unit: String? = null,
        @SerializedName("amount") private val amount: String? = null,
        @SerializedName("popup_items") private val popups: List<RoamingPopupItem>? = null,
    ) {
        fun title(): String? = title

        fun subtitle(): String? = subtitle

        fun settingValue(): Any? = settingValue

        fun unit(): String? = unit

        fun amount(): String? = amount

        fun popups(): List<RoamingPopupItem>? = popups
    }
}
