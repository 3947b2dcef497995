/*
 * Gson response with nullable PopupResult items and a success flag; the defaults are an empty list
 * and false.
 */
package app.zentevia

import app.lorrerel.PopupResult
import com.google.gson.annotations.SerializedName

data class DataProtectionUpdatesResponse (
    @SerializedName("result")
    val result:List<PopupResult?> = emptyList(),
    @SerializedName("success")
    val success: Boolean? = false
)
