package valueitem

/** One value of a ValueHolder; a single fixed value never changes. */
class ValueItem<T>(val value: T) {
    fun isStatic(): Boolean = true
}
