package com.alsabex.api.model.settings

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The plan update sheet's content (an action's "plan_update_popup"). */
data class PlanUpdatePopup(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("disclaimer") val disclaimer: String? = null,
    @SerializedName("total_cost") val totalCost: String? = null,
    @SerializedName("popup_button") val popupButton: Action.Button? = null,
    @SerializedName("addon_code") val addonCode: String? = null,
    @SerializedName("update_status") val updateStatus: PlanSettingAddon.UpdateStatus? = null,
) : Serializable
