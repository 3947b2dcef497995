package com.alsabex.api.model.shop

/** Subscription2 prints itself as "Subscription": it is this model. */
typealias Subscription = subscription.Subscription2
