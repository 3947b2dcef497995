package app.telemetry

import aq.b_2

data class Value(
    @b_2("deviceDetails")
    val deviceDetails: DeviceDetails? = null,
    @b_2("userDetails")
    val userDetails: UserDetails? = null,
    @b_2("appDetails")
    val appDetails: AppDetails? = null,
    @b_2("clickStreamInfo")
    val clickstreamV2Info: List<ClickstreamV2Info>? = null
)
