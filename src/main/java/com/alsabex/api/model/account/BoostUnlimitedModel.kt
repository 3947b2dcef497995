/*
 * When an unlimited boost starts and expires; either date may be null.
 */
package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

class BoostUnlimitedModel(val startDate: Date?, val expiryDate: Date?) : Serializable
