package app.account

import aq.b_2
import java.io.Serializable

/**
 * The answer to a downgrade or termination: the title and message the success dialog shows.
 */
data class PlanUpgradeResponse(
    @b_2("title") val title: String? = null,
    @b_2("message") val message: String? = null
) : Serializable
