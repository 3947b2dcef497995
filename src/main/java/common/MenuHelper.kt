package common

import com.auth0.android.jwt.JWT

/**
 * Reads what the tab menu depends on from the session's token (a JWT): the line's contract plan,
 * and whether the revamped dashboard applies.
 */
class MenuHelper {

    /** The contract plan that the token names (claim "contract_plan"), or "" when it names none. */
    fun String?.inquireContractPlan(): String =
        this?.let { runCatching { JWT(it).getClaim("contract_plan").asString() }.getOrNull() } ?: ""

    /**
     * The revamped dashboard is for a signed-in line on an app version at or above the remote
     * minimum; a negative minimum turns it off.
     */
    fun isEligibleForRevampedDashboard(appVersionCode: Int, minSupportedVersion: Int, refreshToken: String?): Boolean =
        minSupportedVersion >= 0 && appVersionCode >= minSupportedVersion && !refreshToken.isNullOrEmpty()
}
