/*
 * Labels stored data with one of four modes, each mapped to a 64-bit key hash.
 */
package com.alsabex.cache.core

import java.nio.ByteBuffer

internal enum class DataMode(private val key: String) {

    Plain("plain_tx"),
    Obfuscated("obfus_tx"),
    Cipher("crypt_tx"),
    Undefined("_undefd_");

    /**
     * Reads the key's first eight bytes as a big-endian long and XORs it with SN; every key is
     * eight ASCII characters.
     */
    fun getKeyHash(): Long = ByteBuffer.wrap(key.toByteArray(), 0, 8).getLong() xor SN

    companion object {
        private const val SN = 0x72DE68977D774148L
    }
}
