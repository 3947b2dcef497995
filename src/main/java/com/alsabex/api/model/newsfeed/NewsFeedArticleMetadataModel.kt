package com.alsabex.api.model.newsfeed

import com.alsabex.api.model.ContactFriend

import java.io.Serializable

/** How many like an article, which friends like it, and whether the user does. */
class NewsFeedArticleMetadataModel(val likes: Int, val friendLikes: List<ContactFriend>?, val isLiked: Boolean) : Serializable
