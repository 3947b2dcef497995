/*
 * Request body for a usage-logs query, which Gson serialises as "type", "start" and "end". The
 * enum ties each usage type to a string resource label.
 */
package com.alsabex.selfcare.v2.usagelogs.model

import com.google.gson.annotations.SerializedName
import com.kddi.kdla.jp.R

data class UsageLogsRequest(
        @SerializedName("type")
        val usageType: String,
        @SerializedName("start")
        val startDate: Long,
        @SerializedName("end")
        val endDate: Long
) {
    /**
     * Combines the same three fields as the generated equals, so equal requests still hash alike.
     */
    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = result * 31 + endDate.hashCode()
        return result * 31 + usageType.hashCode()
    }

    override fun toString(): String =
            "UsageLogsRequest(startDate=$startDate, endDate=$endDate, usageType=$usageType)"

    /**
     * UsageTypeSelectionListener picks entries by their position in this order. The view model
     * sends the lowercased name, such as "sms".
     */
    enum class UsageType(val label: Int) {
        VOICE(R.string.usage_logs_talktime),
        DATA(R.string.usage_logs_data),
        SMS(R.string.usage_logs_sms),
        MMS(R.string.usage_logs_mms);

        companion object
    }
}
