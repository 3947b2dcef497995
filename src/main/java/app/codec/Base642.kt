package app.codec

import okio.ByteString

/** A Character set for Base64 encoded string.  */
object Base642 {

  /** Base64 character set. */
  val BASE64: ByteArray

  init {
    // Indices 0 to 63 map to the standard alphabet, ending in '+' and '/'.
    BASE64 = ByteString.a_2.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").k()
    // Base64 url safe character set.
    ByteString.a_2.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
  }
}
