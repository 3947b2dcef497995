/*
 * Gson reads the addon popup from snake_case keys, and every field defaults to null, so a missing
 * key leaves it null. UpdateStatus holds one Outcome per result, and each Outcome is a popup to
 * show and analytics to log. PlanUpdatePopup reuses UpdateStatus for its own update_status.
 */
package com.alsabex.api.model.settings

import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A settings addon's popup (an action's "settings_popup") and the outcomes of subscribing it. */
data class PlanSettingAddon(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("disclaimer") val disclaimer: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("popup_button") val popupButton: Action.Button? = null,
    @SerializedName("action") val action: UpdateStatus? = null,
    @SerializedName("analytics") val analytics: Analytics? = null,
) : Serializable {

    /** What to show and log when the update succeeds or fails. */
    data class UpdateStatus(
        @SerializedName("success") val success: Outcome? = null,
        @SerializedName("failure") val failure: Outcome? = null,
    ) : Serializable

    /**
     * One result of the update: the popup shown and the analytics sent; either may be null.
     */
    data class Outcome(
        @SerializedName("popup") val popup: Action.Popup? = null,
        @SerializedName("analytics") val analytics: Analytics? = null,
    ) : Serializable
}
