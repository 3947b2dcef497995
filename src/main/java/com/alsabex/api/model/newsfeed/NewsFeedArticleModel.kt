package com.alsabex.api.model.newsfeed

import com.alsabex.api.model.account.DateTimeRangeModel
import java.io.Serializable

/** A discover article or event page; ticketUrl is the ticket seller's id of the event, null when it sells none. */
class NewsFeedArticleModel(
    val articleTitle: String?,
    val images: List<String>?,
    val category: String?,
    val dateRange: DateTimeRangeModel?,
    val daysOfWeek: String?,
    val timeRange: DateTimeRangeModel?,
    val metadata: NewsFeedArticleMetadataModel?,
    val description: NewsFeedArticleDescriptionModel?,
    val purchase: NewsFeedArticlePurchaseModel?,
    val location: NewsFeedArticleLocationModel?,
    val ticketUrl: String?
) : Serializable
