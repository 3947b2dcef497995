package com.alsabex.cache.exceptions

/** No cache file under the given name. */
class CacheUnavailableException(filename: String) : RuntimeException("no cache file: $filename")
