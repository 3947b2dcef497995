package com.alsabex.selfcare.data.model

import java.io.Serializable

/**
 * A deep link's values, as DeeplinkHandler reads them from the link's JSON (the Branch session's
 * parameters, or the app's own link taken apart) and DeeplinkRouter routes them. The keys each
 * value comes from are DeeplinkHandler's.
 */
data class DeeplinkData(
    val branchId: Long,
    val id: String,
    /** The link itself (`~referring_link`). */
    val deeplinkUrl: String,
    val isMarketing: Boolean,
    val marketingTitle: String,
    val feature: String,
    val category: String,
    val section: String,
    val article: String,
    val addonId: String,
    val path: String,
    /** The app's own link, query included (`full_path`). */
    val params: String?,
    val code: String,
    val promoId: String,
    val articleId: String,
    val filterCategory: String,
    val filterId: String,
    val isClickedBranchLink: Boolean,
    val dealId: String,
    val movieId: String,
    val query: String,
    val utmSource: String,
    val eventSource: String,
    val productCode: String,
    val productId: String,
    val source: String,
    val comboId: String,
    val premiumProductId: String,
    val url: String,
    val addAuth: Boolean,
    val show: String,
    val tab: String,
    val linkType: String,
    val tagsFilter: String,
    val items: String,
    val customerPlan: String,
    val productPurchase: Boolean,
    val secondarySimSin: String,
    val membersSin: String,
    val planId: String,
    val promotionId: String,
    val sku: String,
    val parentSin: String,
    val childSin: String,
    val item: String,
    val productName: String,
    val amount: String,
    val segmentationId: String,
    val pageId: String,
    /** With a page id: every other parameter of the link, for the page. */
    val pageParams: HashMap<String, String>,
    val card: String,
) : Serializable {
    /** A link that was clicked, or one of the app's own with a path to route. */
    val isValid: Boolean
        get() = isClickedBranchLink || path.isNotEmpty()
}
