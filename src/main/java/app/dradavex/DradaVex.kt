/*
 * Holds a record's id, read from JSON "_id", and an optional platform.
 */
package app.dradavex

import json.JsonName

data class DradaVex(
    @JsonName("_id")
    val id: String,
    @JsonName("platform")
    val platform: String?,
)
