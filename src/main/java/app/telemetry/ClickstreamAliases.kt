package app.telemetry

/** The clickstream dispatcher's names of the clickstream entry and the batch it posts. */
typealias ClickstreamInfo = ClickstreamV2Info
typealias ClickstreamValue = Value
