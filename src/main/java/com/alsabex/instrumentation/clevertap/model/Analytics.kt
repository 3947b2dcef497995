/*
 * A Gson model for one analytics event, whose name and string data map print as "evtName = n, data
 * =[k:v,k2:v2]".
 */
package com.alsabex.instrumentation.clevertap.model

import com.google.gson.annotations.SerializedName

class Analytics {

    @SerializedName("evtName")
    lateinit var eventName: String

    @SerializedName("evtData")
    lateinit var data: Map<String, String>

    override fun toString() = data.entries.joinToString(separator = ",", prefix = "evtName = $eventName, data =[", postfix = "]") { (key, value) -> "$key:$value" }
}
