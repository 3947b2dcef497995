/*
 * Decides from the rollingLogRc settings and the installed version code whether logs should roll.
 */
package app.logging

import com.alsabex.fbrc.RollingLogsRC
import app.user.CredentialsPreferences
import logging.AppLogger

class RollingLogChecker(
    private val versionProvider: CredentialsPreferences,
    private val rollingLogRc: RollingLogsRC,
) {

    fun shouldRollLogs(): Boolean {
        val minSupportedVersion = rollingLogRc.getMinVerCodeAllowed().getMinSupportedVersion()
        if (minSupportedVersion == null) {
            AppLogger.report("rollingLogRc.getMinVerCodeAllowed().minSupportedVersion is null")
            return false
        }
        val min = minSupportedVersion.toInt()
        val currentVersion = versionProvider.appVersionCode

        // All three conditions must hold. For example, with the flag on, a minimum of 120 and
        // version code 119, the result is false.
        return rollingLogRc.isRollingLogsEnabled() && currentVersion >= min && min > -1
    }
}
