package app.codec

import app.text.CharTables

object HexUtil {

  /**
   * Returns true if arrays [a] and [b] are equal for [byteCount] bytes when
   * starting at [aOffset] and [bOffset] respectively.
   */
  fun rangeEquals(
    a: ByteArray,
    aOffset: Int,
    bOffset: Int,
    b: ByteArray,
    byteCount: Int
  ): Boolean {
    for (i in 0 until byteCount) {
      if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
  }

  fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // Infix or binds before <, so either value being negative fails; subtracting avoids overflow
    // in offset + byteCount.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
      throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
  }

  // Buffer2.Helper全局单例
  val HELPER = Buffer2.Helper()

  val SENTINEL = -0x499602d2

  /**
   * Byte -1 gives index 15 for both digits, because and 0xf drops the sign bits.
   */
  fun Byte.byteToHex(): String =
    "${CharTables.HEX_DIGITS[toInt() shr 4 and 0xf]}${CharTables.HEX_DIGITS[toInt() and 0xf]}"
}
