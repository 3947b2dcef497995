/*
 * Maps a policy entry from JSON. The id, the accepted and mandatory flags, the type, the priority
 * and the version all arrive as strings, and the popup object is exposed as result.
 */
package app.lorrerel

import com.google.gson.annotations.SerializedName

data class PopupResult(
    @SerializedName("id")
    val id: String?,
    @SerializedName("isCDPolicyAccepted")
    val isCDPolicyAccepted: String?,
    @SerializedName("mandatory")
    val isMandatory: String?,
    @SerializedName("policy_type")
    val policyType: String?,
    @SerializedName("priority")
    val priority: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("popup")
    val result: ResultX?
)
