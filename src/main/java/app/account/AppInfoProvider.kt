package app.account

import app.config.AppConfig
import app.model.NameInfo

/**
 * Exposes [AppConfig] values through the [NameInfo] interface.
 */
class AppInfoProvider internal constructor(
    private val appConfig: AppConfig
) : NameInfo {
    /**
     * Each value is read from appConfig on every call, not copied at construction.
     */
    override fun getFirstName(): String = appConfig.firstName

    override fun getMiddleName(): String = appConfig.middleName

    override fun getLastName(): String = appConfig.lastName
}
