/*
 * Reads the first, middle and last name from the app configuration on every access, so a
 * configuration change shows at the next read.
 */
package app.account

import app.config.AppConfig
import app.model.NameInfo

/**
 * Exposes [AppConfig] values through the [NameInfo] interface.
 */
class AppInfoProvider internal constructor(
    private val appConfig: AppConfig
) : NameInfo {
    override val firstName: String get() = appConfig.firstName

    override val middleName: String get() = appConfig.middleName

    override val lastName: String get() = appConfig.lastName
}
