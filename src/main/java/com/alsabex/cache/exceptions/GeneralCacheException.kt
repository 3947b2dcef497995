package com.alsabex.cache.exceptions

/** A cache file that could not be read or written. */
class GeneralCacheException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
