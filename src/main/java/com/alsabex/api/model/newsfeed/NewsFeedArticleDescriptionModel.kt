package com.alsabex.api.model.newsfeed

import java.io.Serializable

/** An article's text: its summary, the longer details and the link to read more. */
class NewsFeedArticleDescriptionModel(val summary: String?, val details: String?, val url: String?) : Serializable
