package instrumentation.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and tags accepts any type. Each SerializedName key repeats its property name.
 */
data class ActivityDetail(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("identifierType") val identifierType: String?,
    @SerializedName("position") val position: Int?,
    @SerializedName("action") val action: String?,
    @SerializedName("tags") val tags: Any?
)
