package instrumentation.model

import aq.b_2

/**
 * Nests itself through elementHierarchy, so a chain ends at the first null link.
 */
data class ElementHierarchy(
    @b_2("uuid") var uuid: String? = "",
    @b_2("position") val position: Int? = null,
    @b_2("elementHierarchy") var elementHierarchy: ElementHierarchy? = null
)
