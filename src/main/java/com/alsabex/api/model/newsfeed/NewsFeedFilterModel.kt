package com.alsabex.api.model.newsfeed

import com.alsabex.api.model.account.FeedType
import java.io.Serializable

/** The discover filters of one feed; null when the reply has no "filters". */
class NewsFeedFilterModel(val feedType: FeedType, val filters: List<FilterModel>?) : Serializable
