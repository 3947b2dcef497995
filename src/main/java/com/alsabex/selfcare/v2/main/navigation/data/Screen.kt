package com.alsabex.selfcare.v2.main.navigation.data

/**
 * Each value carries a fixed tag string.
 */
enum class Screen(val tag: String) {
    HOME("IntlDashboardFragment"),
    SHOP("ShopPhoneFragment"),
    MANAGE_SUBSCRIPTIONS("ManageSubscriptionsFrag"),
    DISCOVER("DiscoverDashboardFragment"),
    DISCOVER_GAMES("NCLGamesFragment"),
    EXPLORE("ExploreFragment");
}
