package plan

import com.google.gson.annotations.SerializedName

/** Reply of telco/plan/offerings: the server's result code. */
data class PlanResponse(
    @SerializedName("code") val code: Int? = null,
)
