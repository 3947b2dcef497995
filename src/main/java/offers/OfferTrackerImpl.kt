package offers

/** The tracker the instrumentation module builds for [OfferTracker]. */
class OfferTrackerImpl : OfferTracker
