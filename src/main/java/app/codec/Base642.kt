package app.codec

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** A Character set for Base64 encoded string.  */
object Base642 {

  /** Base64 character set. */
  val BASE64: ByteArray

  init {
    // Indices 0 to 63 map to the standard alphabet, ending in '+' and '/'.
    BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()
    // Base64 url safe character set.
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()
  }
}
