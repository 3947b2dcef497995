package app.lorrerel

/**
 * The policy flag is held as a String and exposed only through getPolicyAccepted.
 */
data class CDResult(
    @aq.b_2("id")
    val id: String? = "",
    @aq.b_2("isCDPolicyAccepted")
    private val isCDPolicyAccepted: String? = ""
) {

    fun getPolicyAccepted():String? {
        return isCDPolicyAccepted
    }

}
