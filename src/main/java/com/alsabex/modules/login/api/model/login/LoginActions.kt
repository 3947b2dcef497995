package com.alsabex.modules.login.api.model.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The steps (login/action) that the user goes through to log in or register. */
data class LoginActions(@SerializedName("actions") val actions: List<Action> = emptyList()) {

    @Parcelize
    data class Action(
        @SerializedName("type") val type: ActionType,
        @SerializedName("metadata") val metadata: Metadata? = null
    ) : Parcelable {
        /** Extra data of a step; a register step with data asks for the location. */
        @Parcelize
        data class Metadata(@SerializedName("data") val data: Map<String, String>? = null) : Parcelable
    }
}
