package com.alsabex.api.model.newsfeed

/** What the user does with a discover article; the name is what goes to the server. */
enum class ArticleActionType { like, unlike, share, reminder, purchase, view, redeem }
