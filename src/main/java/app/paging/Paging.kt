/*
 * Gson model of the prev and next page links and an element count, all nullable.
 */
package app.paging

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("prev")
    var prev: String?,

    @SerializedName("next")
    var next: String?,

    @SerializedName("elements")
    var elements: Int?
)
