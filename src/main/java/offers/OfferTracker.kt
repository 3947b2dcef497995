package offers

/** The offers tab's tracker as the instrumentation module binds it; no screen calls a member yet. */
interface OfferTracker
