/*
 * Recursive Gson model: each level holds a uuid, an optional position and an optional nested
 * ElementHierarchy.
 */
package instrumentation.model

import com.google.gson.annotations.SerializedName

data class ElementHierarchy(
    @SerializedName("uuid") var uuid: String? = "",
    @SerializedName("position") val position: Int? = null,
    @SerializedName("elementHierarchy") var elementHierarchy: ElementHierarchy? = null
)
