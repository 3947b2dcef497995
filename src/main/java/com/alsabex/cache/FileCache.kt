package com.alsabex.cache

import java.io.File

/**
 * The app's file cache: the folder that cached responses are written to. The application sets it
 * up at its start; reading it before that throws.
 */
object FileCache {
    lateinit var filesystem: CacheFolder

    class CacheFolder(val dir: File)
}
