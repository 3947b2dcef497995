/*
 * Gson result model carrying only a string id, empty by default.
 */
package app.zentevia

import com.google.gson.annotations.SerializedName

data class ResultWithId (
    @SerializedName("id")
    val id :String? = ""
)
