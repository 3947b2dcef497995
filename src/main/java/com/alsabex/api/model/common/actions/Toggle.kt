/*
 * Maps a toggle_action JSON string to one of four enable or disable actions, and leaves it null
 * when the key is missing.
 */
package com.alsabex.api.model.common.actions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Toggle (
    @SerializedName(value = "toggle_action") val toggleAction: Actions? = null,
) : Serializable {

    /**
     * Gson matches the serialized names, not the constant names, and an unrecognized string reads
     * as null.
     */
    enum class Actions {
        @SerializedName(value = "enable_auto_boost_action_control")
        AUTO_BOOST_ENABLE,
        @SerializedName(value = "disable_auto_boost_action_control")
        AUTO_BOOST_DISABLE,
        @SerializedName(value = "enable_roaming_idd_control")
        ROAMING_IDD_ENABLE,
        @SerializedName(value = "disable_roaming_idd_control")
        ROAMING_IDD_DISABLE,
    }
}
