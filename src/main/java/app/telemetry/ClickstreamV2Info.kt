package app.telemetry

import aq.b_2

data class ClickstreamV2Info(
    @b_2("timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    @b_2("event")
    val event: Map<String, Any?>? = null
)
