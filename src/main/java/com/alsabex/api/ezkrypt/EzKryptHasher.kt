/*
 * Digests a byte array with a fresh MessageDigest per call and formats it as hex, two digits per
 * byte.
 */
package com.alsabex.api.ezkrypt

import java.security.MessageDigest

object EzKryptHasher {
    @JvmStatic
    fun digest(bytes: ByteArray, algorithm: DigestAlgorithm): ByteArray =
        MessageDigest.getInstance(algorithm.algorithmName).digest(bytes)

    /** The digest as lower-case hex. */
    @JvmStatic
    fun hash(bytes: ByteArray, algorithm: DigestAlgorithm): String =
        digest(bytes, algorithm).joinToString("") { "%02x".format(it) }
}

/**
 * An extension shortcut: bytes.hash(DigestAlgorithm.SHA256) gives 64 hex characters.
 */
fun ByteArray.hash(algorithm: DigestAlgorithm): String = EzKryptHasher.hash(this, algorithm)
