package com.alsabex.api.model.newsfeed

import java.io.Serializable

/** One choice of a discover filter: its id, title and image. */
class FilterOptions(val id: Int, val name: String?, val imageUrl: String?) : Serializable
