/*
 * Gson wrapper that holds the paging block of a paged response.
 */
package app.paging

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("paging")
    var paging: Paging
)
