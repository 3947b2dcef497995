package instrumentation.model

import aq.b_2

/**
 * Every field is nullable, and tags accepts any type. Each b_2 key repeats its property name.
 */
data class ActivityDetail(
    @b_2("identifier") val identifier: String?,
    @b_2("identifierType") val identifierType: String?,
    @b_2("position") val position: Int?,
    @b_2("action") val action: String?,
    @b_2("tags") val tags: Any?
)
