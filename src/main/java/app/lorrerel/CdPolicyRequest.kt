/*
 * Carries the policy-accepted value, which Gson writes under the isCDPolicyAccepted key.
 */
package app.lorrerel

import com.google.gson.annotations.SerializedName

data class CdPolicyRequest(
    @SerializedName("isCDPolicyAccepted")
    internal var isCDPolicyAccepted: String? = ""
)
