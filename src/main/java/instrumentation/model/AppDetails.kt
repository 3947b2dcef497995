package instrumentation.model

import aq.b_2

/**
 * All fields default to null, so an empty instance can be built and filled in later.
 */
data class AppDetails(
    @b_2("appName") var appName: String? = null,
    @b_2("appVersion") var appVersion: String? = null,
    @b_2("appCountry") var appCountry: String? = null
)
