package app.telemetry

import aq.b_2

data class InstrumentationRecord(
    @b_2("value")
    val value: Value? = null
)
