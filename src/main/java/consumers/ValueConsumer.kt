package consumers

/** Takes a value and does something with it. */
fun interface ValueConsumer {
    fun accept(value: Any?)
}
