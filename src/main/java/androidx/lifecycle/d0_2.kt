package androidx.lifecycle

/** The app's tracking-extras helper that the shrinker merged into a holder. */
class d0_2 {
    companion object {
        /** The extras of one tracked event: [key] with [value]. */
        @JvmStatic
        fun b(key: String, value: String?): Map<String, String?> = mapOf(key to value)
    }
}
