package com.alsabex.cache.exceptions

/** A cache file of another format version, or one whose time to live has passed. */
class CacheOutdatedException : RuntimeException("cache outdated")
