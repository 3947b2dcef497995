package app.help

import aq.b_2

/**
 * Nullable with a default, so the request can be built without a layout.
 */
data class HelpContactUsReq(@b_2("layout") private val layout: String? = null)
