package com.alsabex.instrumentation

/** How an instrumentation event identifies the view or feature it comes from. */
enum class ViewIdentifierType {
    uuid, url, event, eventfilter, movies, movieDetails, moviesWebTracking, featured, like, unlike,
    referral, referralbanner, applyCode, registration, modal, banner, addon, boost, shop, dreamPlan,
    giveAways, pollingGame, soltavia, unlimitedDataRollover, unlimitedXP, helpSearch,
    helpSearchResult, subscriptionFeedback, sphereOnboarding, insurancePA
}
