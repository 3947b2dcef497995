package uuid

import java.util.UUID

object UUIDUtils {
    /** A new random id, so that each request is told apart from a repeat. */
    @JvmStatic
    fun generate(): UUID = UUID.randomUUID()
}
