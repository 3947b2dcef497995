package com.alsabex.api.model.account

import java.io.Serializable

/** A discover event's date or time span: its start, end, the text shown for it, and whether it is a time of day. */
class DateTimeRangeModel(val start: String?, val end: String?, val displayText: String?, val isTime: Boolean) : Serializable
