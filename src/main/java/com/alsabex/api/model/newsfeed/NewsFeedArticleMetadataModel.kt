package com.alsabex.api.model.newsfeed

import java.io.Serializable

/** How many like an article, which friends like it, and whether the user does. */
class NewsFeedArticleMetadataModel(val likes: Int, val friendLikes: List<*>?, val isLiked: Boolean) : Serializable
