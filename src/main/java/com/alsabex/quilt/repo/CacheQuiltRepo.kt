package com.alsabex.quilt.repo

import com.google.gson.Gson

/** The quilt page file cache: the Gson that turns pages into the JSON kept in the cache files and back. */
class CacheQuiltRepo(val gson: Gson)
