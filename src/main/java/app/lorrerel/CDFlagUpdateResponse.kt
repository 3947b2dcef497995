package app.lorrerel

/**
 * When built in code, the defaults give an empty CDResult and success false.
 */
data class CDFlagUpdateResponse(
    @aq.b_2("result")
    val result: CDResult? = CDResult(),
    @aq.b_2("success")
    val success: Boolean? = false
)

/** The name the settings screens read the update reply under. */
typealias CdFlagUpdateResponse = CDFlagUpdateResponse
