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
     * setLabel only updates the in-memory token that getValue returns; getLabel reads the stored
     * registration token instead.
     */
    override fun getLabel(): String? = localStore.getString("registration_token")

    override fun setLabel(value: String?) { token = value }

    override fun getValue(): String? = token

    override fun getDetail(): String? = appConfig.detail
}
