package androidx.datastore.preferences.protobuf

/** The app's text helper that the shrinker merged into a holder. */
class i {
    companion object {
        /** [text] followed by [value]. */
        @JvmStatic
        fun concat(text: String?, value: kotlin.Any?): String = text + value
    }
}
