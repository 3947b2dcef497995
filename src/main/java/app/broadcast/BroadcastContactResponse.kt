package app.broadcast

/**
 * The error block is declared non-null, but result may be absent and rewardTitle defaults to null.
 */
data class BroadcastContactResponse(
    @aq.b("success")
    val success: Boolean,
    @aq.b("error")
    val error: Error,
    @aq.b("result")
    val result: Result?,
    @aq.b("code")
    val code: String
) {
    data class Error(
        @aq.b("code")
        val code: Int,
        @aq.b("title")
        val title: String?,
        @aq.b("message")
        val message: String?
    )

    data class Result(
        @aq.b("reward_title")
        val rewardTitle: String? = null
    )

}
