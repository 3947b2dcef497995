package api.model.home

import aq.b_2
import com.alsabex.api.model.common.Action

/**
 * Only action is optional, so callers must handle a null action.
 */
data class HelpIcon(
        @b_2("iconUrl")
        val iconUrl: String,
        @b_2("action")
        val action: Action? = null
)
