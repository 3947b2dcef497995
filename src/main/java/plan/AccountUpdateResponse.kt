package plan

import com.google.gson.annotations.SerializedName

/** Reply of account/general/update/set: the server's result code. */
data class AccountUpdateResponse(
    @SerializedName("code") val code: Int? = null,
)
