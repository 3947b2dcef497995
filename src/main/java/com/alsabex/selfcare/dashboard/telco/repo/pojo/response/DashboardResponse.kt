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

    /** The plan card: its data usage and summary lines (the network diagnosis reads them). */
    @SerializedName("card")
    val card: Card? = null

    class Card(
        @SerializedName("detail") val detail: Detail?,
        @SerializedName("summary") val summary: Summary?,
    ) : Serializable

    class Detail(@SerializedName("data_usage") val dataUsage: DataUsage?) : Serializable

    class DataUsage(@SerializedName("representation") val representation: Representation?) : Serializable

    class Representation(
        @SerializedName("label") val label: String?,
        @SerializedName("chart_info") val chartInfo: ChartInfo?,
    ) : Serializable

    class ChartInfo(@SerializedName("item") val item: ChartItem?) : Serializable

    class ChartItem(@SerializedName("value") val value: Double?) : Serializable

    class Summary(@SerializedName("data") val data: List<SummaryLine>?) : Serializable

    class SummaryLine(@SerializedName("text_item") val textItem: TextItem?) : Serializable

    class TextItem(@SerializedName("text") val text: String?) : Serializable

    @Transient
    var isFromCache: Boolean = false

    fun initialize() {
        isFromCache = true
    }
}
