package com.alsabex.api.model.newsfeed

import com.alsabex.api.model.account.PriceModel
import java.io.Serializable

/** How an article is bought: the label before the price, the button's text, its link and the price. */
class NewsFeedArticlePurchaseModel(val label: String?, val buttonText: String?, val link: String?, val price: PriceModel?) : Serializable
