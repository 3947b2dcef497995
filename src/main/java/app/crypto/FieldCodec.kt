package app.crypto

import app.codec2.Codec
import java.nio.ByteBuffer

/** The quilt cache's codec: an XOR of the stored bytes with a fixed key (FieldCodecMerged.kt holds the rest of the shrunk class). */
class FieldCodec : Codec {

    override fun decode(input: ByteArray): ByteArray {
        // XOR with the same key is its own inverse, so decoding repeats encoding.
        return encode(input)
    }

    // XORs the buffer in place: whole 8-byte blocks with the key, trailing bytes with single key bytes.
    override fun encode(input: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(input)

        while (buffer.position() != buffer.capacity()) {
            buffer.mark()
            if (buffer.remaining() < 8) {
                val cur = buffer.get()
                // reset returns to the mark so the put overwrites the byte just read.
                buffer.reset()
                // Trailing bytes take key bytes in reverse big-endian order: with three bytes left
                // they use key bytes 2, 1, then 0.
                val key = _key shr 8 * (8 - buffer.remaining())

                buffer.put((cur.toInt() xor key.toInt()).toByte())
            } else {
                val cur = buffer.long
                buffer.reset()
                buffer.putLong(cur xor _key)
            }
        }

        // This is the input array itself, now changed in place; empty input comes back unchanged.
        return buffer.array()
    }

    companion object {
        private const val _key = -7401099684642861145L
    }
}
