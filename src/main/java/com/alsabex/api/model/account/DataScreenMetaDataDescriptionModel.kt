/*
 * An event's description: its content, details and a deep link, each nullable.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class DataScreenMetaDataDescriptionModel(val content: String?, val details: String?, val deeplink: String?) : Serializable
