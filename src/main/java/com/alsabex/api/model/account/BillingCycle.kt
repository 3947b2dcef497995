/*
 * A billing cycle's start, end and current dates, each nullable.
 */
package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

class BillingCycle(val startDate: Date?, val endDate: Date?, val currentDate: Date?) : Serializable
