package app.zentevia

import json.SerializedName

/**
 * Defaults to an empty id when constructed without arguments.
 */
data class ResultWithId (
    @SerializedName("id")
    val id :String? = ""
)
