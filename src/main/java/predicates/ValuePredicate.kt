package predicates

/** Tells whether a value passes. */
fun interface ValuePredicate {
    fun test(value: Any?): Boolean
}
