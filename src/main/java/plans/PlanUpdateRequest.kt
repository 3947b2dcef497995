package plans

import com.google.gson.annotations.SerializedName

/**
 * The plan change that the plan update popup asks for (cadapters.ClickActionListener4 4): the
 * account and the add-on code of the new plan.
 */
class PlanUpdateRequest(
    @SerializedName("account_id") val accountId: String?,
    @SerializedName("addon_code") val addonCode: String,
)
