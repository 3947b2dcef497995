/*
 * An event's time range as strings: start, end and display text.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class DataScreenDateTimeRangeModel(val start: String?, val end: String?, val display: String?) : Serializable
