package netflix

/** The discover rows' callback: the same four actions as DiscoverEventCallbackContract. */
typealias DiscoverCallback = discoverviews.DiscoverEventCallbackContract
