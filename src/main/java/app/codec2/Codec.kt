/*
 * Declares a contract that turns byte arrays into other byte arrays in both directions.
 */
package app.codec2

interface Codec {
    fun encode(data: ByteArray): ByteArray
    fun decode(data: ByteArray): ByteArray
}
