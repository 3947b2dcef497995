package app.lorrerel

/**
 * All fields are nullable. "mandatory" maps to isMandatory and "popup" maps to result.
 */
data class PopupResult(
    @aq.b_2("id")
    val id: String?,
    @aq.b_2("isCDPolicyAccepted")
    val isCDPolicyAccepted: String?,
    @aq.b_2("mandatory")
    val isMandatory: String?,
    @aq.b_2("policy_type")
    val policyType: String?,
    @aq.b_2("priority")
    val priority: String?,
    @aq.b_2("version")
    val version: String?,
    @aq.b_2("popup")
    val result: ResultX?
)
