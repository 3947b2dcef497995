package com.alsabex.api.ezkrypt

/** The digests EzKryptHasher computes, by their JCA names. */
enum class DigestAlgorithm(val algorithmName: String) {
    MD5("MD5"),
    SHA256("SHA-256"),
}
