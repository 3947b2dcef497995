package app.settings

/**
 * The reply of users/{userId}/marketing: each marketing channel's opt-in, by name, the same map
 * that updateUserMarketingPreferences sends back.
 */
class MarketingPreferencesResponse : HashMap<String, Boolean>()
