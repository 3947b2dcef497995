package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The dashboard reply, kept on disk as the dashboard cache. A negative resultCode is a failed
 * reply. initialize() runs on a reply read back from that cache and marks it so, so that it is
 * not written back again.
 */
class DashboardResponse : Serializable {
    val resultCode: Int = 0

    /** The plan's data card: its usage chart (label and limit) and its summary lines. */
    @SerializedName("card")
    val card: Card? = null

    @Transient
    var isFromCache: Boolean = false

    fun initialize() {
        isFromCache = true
    }

    class Card(
        @SerializedName("detail") val detail: Detail? = null,
        @SerializedName("summary") val summary: Summary? = null,
    ) : Serializable {
        class Detail(@SerializedName("data_usage") val dataUsage: DataUsage? = null) : Serializable
        class DataUsage(@SerializedName("representation") val representation: Representation? = null) : Serializable
        class Representation(
            @SerializedName("label") val label: String? = null,
            @SerializedName("chart_info") val chartInfo: ChartInfo? = null,
        ) : Serializable
        class ChartInfo(@SerializedName("item") val item: Item? = null) : Serializable
        class Item(@SerializedName("value") val value: Double? = null) : Serializable
        class Summary(@SerializedName("data") val data: List<SummaryData>? = null) : Serializable
        class SummaryData(@SerializedName("text_item") val textItem: TextItem? = null) : Serializable
        class TextItem(@SerializedName("text") val text: String? = null) : Serializable
    }
}
