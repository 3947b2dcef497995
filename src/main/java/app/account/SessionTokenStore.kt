/*
 * Serves the stored registration token, an in-memory token and a configuration detail together as
 * ContactInfo.
 */
package app.account

import app.config.AppConfig
import app.model.ContactInfo
import com.alsabex.selfcare.data.local.application.NotificationPreferences

class SessionTokenStore(
    private val appConfig: AppConfig,
    private val localStore: NotificationPreferences
) : ContactInfo {
    @JvmField
    var token: String? = null

    /**
     * Reads go to the stored "registration_token", but writes only replace the in-memory token
     * that value returns.
     */
    override var label: String
        get() = localStore.getString("registration_token").orEmpty()
        set(value) { token = value }

    override val value: String
        get() = token.orEmpty()

    override val detail: String
        get() = appConfig.detail
}
