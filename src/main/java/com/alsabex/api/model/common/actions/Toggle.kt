package com.alsabex.api.model.common.actions

import aq.b_2

import java.io.Serializable

data class Toggle (
    @b_2(value = "toggle_action") val toggleAction: Actions? = null,
) : Serializable {

    /**
     * Constant names differ from their annotated strings. Renaming a constant leaves its annotated
     * string as it is.
     */
    enum class Actions {
        @b_2(value = "enable_auto_boost_action_control")
        AUTO_BOOST_ENABLE,
        @b_2(value = "disable_auto_boost_action_control")
        AUTO_BOOST_DISABLE,
        @b_2(value = "enable_roaming_idd_control")
        ROAMING_IDD_ENABLE,
        @b_2(value = "disable_roaming_idd_control")
        ROAMING_IDD_DISABLE,
    }
}
