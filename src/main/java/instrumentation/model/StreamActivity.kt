package instrumentation.model

import aq.b_2

/**
 * Pairs one activity with its element chain. Either part may be null.
 */
data class StreamActivity(
    @b_2("activityDetail") val activityDetail: ActivityDetail?,
    @b_2("elementHierarchy") val elementHierarchy: ElementHierarchy?
)
