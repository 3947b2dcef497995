package plan

import com.google.gson.annotations.SerializedName

/** Reply of a plan switch or a plan setting add-on update: whether the server applied it. */
data class PlanUpdateResponse(@SerializedName("success") val success: Boolean = false)
