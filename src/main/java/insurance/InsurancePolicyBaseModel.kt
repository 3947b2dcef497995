/*
 * Gson model of a response whose data object carries no fields.
 */
package insurance

import com.google.gson.annotations.SerializedName

data class InsurancePolicyBaseModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: EmptyData?
) {
    class EmptyData
}
