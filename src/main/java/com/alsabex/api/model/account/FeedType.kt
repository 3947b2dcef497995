package com.alsabex.api.model.account

/** The kind of feed that discover filters apply to. */
enum class FeedType { event }
