/*
 * One app's usage: its type, whether it is installed, and the amounts used and left.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class UsageAppModel(val appType: AppType?, val installed: Boolean, val used: PriceModel?, val left: PriceModel?) : Serializable
