/*
 * Gson maps the id and the policy-accepted flag, both as strings; the flag is read through
 * getPolicyAccepted.
 */
package app.lorrerel

import com.google.gson.annotations.SerializedName

data class CDResult(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("isCDPolicyAccepted")
    private val isCDPolicyAccepted: String? = ""
) {

    fun getPolicyAccepted():String? {
        return isCDPolicyAccepted
    }

}
