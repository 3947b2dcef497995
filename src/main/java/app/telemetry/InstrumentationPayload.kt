package app.telemetry

import aq.b_2

data class InstrumentationPayload(
    @b_2("records")
    val records: List<InstrumentationRecord>? = null
)
