/*
 * Wraps the popup's type string and its data, which holds the scrollable text popup.
 */
package app.lorrerel

import com.google.gson.annotations.SerializedName

data class ResultX(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("type")
    val type: String?
)
