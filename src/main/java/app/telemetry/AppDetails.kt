package app.telemetry

import aq.b_2

data class AppDetails(
    @b_2("appCountry")
    val appCountry: String? = null,
    @b_2("appVersion")
    val appVersion: String? = null,
    @b_2("appName")
    val appName: String? = null,
    @b_2("appEnvironment")
    val appEnv: String? = null
)
