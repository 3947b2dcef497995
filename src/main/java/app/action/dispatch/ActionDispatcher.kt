/*
 * Routes Action objects to the callbacks passed to the constructor. accepts filters by action
 * type, and perform picks a callback by the same type strings, reading the matching payload from
 * action.data. Toggle actions go one level deeper: they choose auto-boost or roaming IDD and pass
 * true or false. Payload callbacks run only when their payload is non-null.
 */
package app.action.dispatch

import android.os.Bundle
import app.actions.AbstractActionHandler
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.actions.Toggle
import logging.AppLogger
import settings.request.SettingsUpdateRequest

/**
 * @property onAutoBoost Callback for [Toggle.Actions.AUTO_BOOST_ENABLE] or [Toggle.Actions.AUTO_BOOST_DISABLE]
 * @property onReset Callback for the "settings_reset" action
 */
class ActionDispatcher(
    val onReset: () -> Unit,
    val onAutoBoost: (Boolean) -> Unit,
    val onSettingsUpdate: (SettingsUpdateRequest) -> Unit,
    val onSpamSmsUpdate: (SettingsUpdateRequest) -> Unit,
    val onRoamingIdd: (boolean: Boolean) -> Unit,
    val onScrollableTextPopup: (Action.ScrollableTextPopup) -> Unit,
    val onPolicyCdUpdate: (Action.PolicyCDData) -> Unit
) : AbstractActionHandler() {

    /**
     * These are exactly the six type strings that perform handles, and any other type is rejected
     * here.
     */
    override fun accepts(action: Action)
        = action.type in listOf(
            "settings_reset",
            "toggle",
            "settings_update",
            "scrollable_text_popup",
            "cd_policy_update",
            "spam_sms_settings_update"
        )

    override fun perform(
        action: Action,
        bundle: Bundle?
    ) {
        // Types outside the six fall through with no effect. For every case but cd_policy_update,
        // a null action.data throws NullPointerException from the !!.
        when (action.type) {
            "settings_reset" -> onReset()
            "toggle" -> {
                // A null toggle or an unrecognized toggleAction is only logged, and no callback
                // runs.
                when (action.data!!.toggle?.toggleAction) {
                    Toggle.Actions.AUTO_BOOST_ENABLE -> {
                        onAutoBoost(true)
                    }
                    Toggle.Actions.AUTO_BOOST_DISABLE -> {
                        onAutoBoost(false)
                    }
                    Toggle.Actions.ROAMING_IDD_ENABLE -> {
                        onRoamingIdd(true)
                    }
                    Toggle.Actions.ROAMING_IDD_DISABLE -> {
                        onRoamingIdd(false)
                    }
                    else -> AppLogger.log("Passed an unknown toggle action")
                }
            }
            "settings_update" -> action.data!!.settingsUpdate?.let(onSettingsUpdate)
            "cd_policy_update" ->  action.data?.cdPolicyUpdate?.let(onPolicyCdUpdate)
            "scrollable_text_popup" ->  action.data!!.scrollableTextPopup?.let(onScrollableTextPopup)
            "spam_sms_settings_update" -> action.data!!.settingsUpdate?.let(onSpamSmsUpdate)
        }
    }

}
