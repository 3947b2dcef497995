package model

data class ZendeskTicketsIsValidTime(
    @aq.b_2("code")
    val code: Int,
    @aq.b_2("result")
    val result: Result?
) {
    /**
     * code exists at both levels: Int outside, String inside Result.
     */
    data class Result(
        @aq.b_2("allow")
        val allow: Boolean,
        @aq.b_2("code")
        val code: String,
    )
}
