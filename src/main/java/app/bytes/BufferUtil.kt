package app.bytes

import app.codec.Buffer2
import app.codec.Options
import app.codec.Segment
import java.io.EOFException

object BufferUtil {

    val HEX_DIGITS = "0123456789abcdef".toByteArray()

    fun rangeEquals(
        segment: Segment,
        segmentPos: Int,
        bytes: ByteArray,
        bytesLimit: Int
    ): Boolean {
        var segmentPos = segmentPos
        var segment: Segment? = segment
        var segmentLimit = segment!!.limit
        var data = segment.data

        var i = 1
        while (i < bytesLimit) {
            if (segmentPos == segmentLimit) {
                segment = segment!!.next
                segmentPos = segment!!.pos
                segmentLimit = segment.limit
                data = segment.data
            }

            if (data[segmentPos] != bytes[i]) {
                return false
            }

            segmentPos++
            i++
        }

        return true
    }

    @Throws(EOFException::class)
    fun readUtf8Line(buffer: Buffer2, newline: Long): String {
        if (newline > 0 && buffer.getByte(newline - 1) == '\r'.code.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = buffer.readUtf8(newline - 1)
            buffer.skip(2L)
            return result

        } else {
            // Read everything until '\n', then skip the '\n'.
            val result = buffer.readUtf8(newline)
            buffer.skip(1L) // '\n'
            return result
        }
    }

    fun select(buffer: Buffer2, options: Options, selectTruncated: Boolean): Int {
        // Take a peek at what's in the buffer. No need to use a Reader; we can interrogate the
        // segments directly.
        val head = buffer.head ?: return if (selectTruncated) SELECT_TRUNCATED else SELECT_EOF
        var segment: Segment? = head
        var data = head.data
        var pos = head.pos
        var limit = head.limit

        var lastChoice = -1
        var triePos = 0

        navigateTrie@ while (true) {
            val scanOrSelect = options.trie[triePos++]
            val nextStep = options.trie[triePos++]
            if (nextStep != -1) {
                lastChoice = nextStep
            }

            if (segment == null) {
                break
            }

            val selection: Int
            if (scanOrSelect < 0) { // Scan for a prefix of bytes that don't affect our choice.
                val scanByteCount = -1 * scanOrSelect
                val scanLimit = triePos + scanByteCount
                while (true) {
                    val currentByte = data[pos++].toInt() and 0xff
                    if (currentByte != options.trie[triePos++]) {
                        // Mismatch: report the last choice made.
                        return lastChoice
                    }
                    val isScanComplete = triePos == scanLimit

                    // If we've reached the end of this segment, advance to the next one.
                    if (pos == limit) {
                        segment = segment!!.next!!
                        pos = segment.pos
                        limit = segment.limit
                        data = segment.data

                        if (segment === head) {
                            if (!isScanComplete) {
                                // The buffer ran out before the scan completed.
                                break@navigateTrie
                            }
                            segment = null
                        }
                    }

                    if (isScanComplete) {
                        selection = options.trie[triePos]
                        break
                    }
                }

            } else { // Select an option by reading its prefix.
                val currentByte = data[pos++].toInt() and 0xff
                val selectLimit = triePos + scanOrSelect
                while (true) {
                    if (triePos == selectLimit) {
                        // No option matches this byte.
                        return lastChoice
                    }
                    if (currentByte == options.trie[triePos]) {
                        selection = options.trie[triePos + scanOrSelect]
                        break
                    }
                    triePos++
                }

                // If we've reached the end of this segment, advance to the next one.
                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    limit = segment.limit
                    data = segment.data

                    if (segment === head) {
                        segment = null
                    }
                }
            }

            if (selection >= 0) {
                return selection
            }
            triePos = -selection
        }

        // We ran out of data before making a choice. Report our current choice.
        return if (selectTruncated) SELECT_TRUNCATED else lastChoice
    }

    private const val SELECT_TRUNCATED = -2
    private const val SELECT_EOF = -1
}
