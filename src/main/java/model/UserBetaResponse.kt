package model

/**
 * result is nullable, so isBeta and grpActive may be unavailable.
 */
data class UserBetaResponse(
    @aq.b_2("result")
    val result: Result?,
    @aq.b_2("code")
    val statusCode: Int,
) {
    data class Result(
        @aq.b_2("isBeta")
        val isBeta: Boolean,
        @aq.b_2("grpActive")
        val grpActive: Boolean,
    )
}
