package app.lorrerel

/**
 * There are no defaults, so every nullable field must be passed when built in code.
 */
data class GetCDFlagResponse(
    @aq.b_2("result")
    val result: PopupResult?,
    @aq.b_2("success")
    val success: Boolean?
)
typealias GetCdFlagResponse = GetCDFlagResponse
