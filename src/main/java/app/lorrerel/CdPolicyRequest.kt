package app.lorrerel

/**
 * The request body sends the policy acceptance flag as a String value.
 */
data class CdPolicyRequest(
    @aq.b_2("isCDPolicyAccepted")
    internal var isCDPolicyAccepted: String? = ""
)
