package com.alsabex.modules.login.api.model.login

import com.google.gson.annotations.SerializedName

/** The steps (login/action) that the user goes through to log in or register. */
data class LoginActions(@SerializedName("actions") val actions: List<Action> = emptyList()) {

    data class Action(
        @SerializedName("type") val type: ActionType,
        @SerializedName("metadata") val metadata: Metadata? = null
    ) {
        /** Extra data of a step; a register step with data asks for the location. */
        data class Metadata(@SerializedName("data") val data: Map<String, String>? = null)
    }
}
