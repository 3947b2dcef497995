/*
 * Routes five profile action types to callbacks supplied by the owner. accepts returns true only
 * for the five constants, and perform switches on the same constants, so a new type must be added
 * to both when blocks. Logout, profile picture and refresh fire their callback with no data.
 * Settings updates and auto-debit requests forward a payload read from action.data, and nothing is
 * called when that payload is null.
 */
package app.ui.action

import android.os.Bundle
import app.actions.AbstractActionHandler
import app.settings.SettingsOptionsSetRequest
import config.ApiConfig
import com.alsabex.api.model.common.Action
import settings.request.AutoDebitV2Request

class ProfileActionHandler(
    private val onLogout: () -> Unit,
    private val onProfilePictureAction: () -> Unit,
    private val onSettingsOptionsUpdate: (settingsOptions: SettingsOptionsSetRequest) -> Unit,
    private val onRefreshProfile: () -> Unit,
    private val onAutoDebitSelected: (autoDebitV2Request: AutoDebitV2Request) -> Unit,
) : AbstractActionHandler() {

    companion object {
        private const val LOGOUT = "logout-user"
        private const val PROFILE_PICTURE_ACTION = "profile_picture_action"
        private const val SETTINGS_OPTIONS_UPDATE = "settings_options_update"
        private const val REFRESH_PROFILE = "refresh_profile"
        private const val AUTO_DEBIT_V2 = "auto_debit_v2"
    }

    override fun accepts(action: Action): Boolean = when (action.type) {
        LOGOUT, PROFILE_PICTURE_ACTION, SETTINGS_OPTIONS_UPDATE, REFRESH_PROFILE, AUTO_DEBIT_V2 -> true
        else -> false
    }

    /**
     * Types outside the five constants match no branch and have no effect.
     */
    override fun perform(action: Action, additionalParams: Bundle?) {
        when (action.type) {
            LOGOUT -> {
                onLogout()
            }

            PROFILE_PICTURE_ACTION -> {
                onProfilePictureAction()
            }

            SETTINGS_OPTIONS_UPDATE -> {
                // The incoming request is copied with value replaced by ApiConfig.currentValue()
                // as a string, so the callback gets the current value rather than the one in the
                // action; a null data or settingsOptionsUpdate gives null here.
                val settings = action.data?.settingsOptionsUpdate?.copy(
                    value = ApiConfig.currentValue().toString(),
                )

                settings?.let {
                    onSettingsOptionsUpdate(it)
                }
            }

            REFRESH_PROFILE -> {
                onRefreshProfile()
            }

            AUTO_DEBIT_V2 -> {
                // A missing data or autoDebitV2 payload skips the callback silently.
                action.data?.autoDebitV2?.let {
                    onAutoDebitSelected(it)
                }
            }

        }
    }
}
