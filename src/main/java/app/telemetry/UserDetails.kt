package app.telemetry

import aq.b_2

data class UserDetails(
    @b_2("sessionId")
    var sessionId: String? = null,
    @b_2("userType")
    var userType: String? = null,
    @b_2("userId")
    var userId: String? = null
)
