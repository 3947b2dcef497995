/*
 * Pairs one ActivityDetail with one ElementHierarchy under Gson keys; either can be null.
 */
package instrumentation.model

import com.google.gson.annotations.SerializedName

data class StreamActivity(
    @SerializedName("activityDetail") val activityDetail: ActivityDetail?,
    @SerializedName("elementHierarchy") val elementHierarchy: ElementHierarchy?
)
