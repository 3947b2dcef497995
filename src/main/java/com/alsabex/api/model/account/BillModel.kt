/*
 * A bill's price and due date, either of which may be null.
 */
package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

class BillModel(val price: PriceModel?, val dueByDate: Date?) : Serializable
