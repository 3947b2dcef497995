package util.values

/** Values that an animation reads: a list of items, static when they never change. */
interface ValueProvider {
    fun getValues(): List<*>

    fun isStatic(): Boolean
}
