package device

/**
 * AppConfig takes each of its values through these three steps. The values stay hidden here:
 * nothing is decoded, and each step hands back what it is given.
 */
object ValueCodec {
    fun deriveKey(seed: String): String = seed

    fun xlor(value: String, key: String): String = value

    fun decode(value: String): String = value
}
