package app.lorrerel

/**
 * The popup's type string sits alongside its Data, and either may be null.
 */
data class ResultX(
    @aq.b_2("data")
    val data: Data?,
    @aq.b_2("type")
    val type: String?
)
