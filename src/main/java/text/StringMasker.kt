package text

/** Joins two parts into one string, as Kotlin's string plus does (a null part reads "null"). */
object StringMasker {
    @JvmStatic
    fun mask(first: String?, second: Any?): String = first + second
}
