package app.account

import aq.b_2
import java.io.Serializable

/**
 * What downgrading the plan changes (account/plan/circlesfive/downgrade/details/get): a section of
 * what is kept, a section of what goes, and a footer note.
 */
data class PlanUpgradeInfo(@b_2("data") val data: Data? = null) : Serializable {

    data class Data(
        @b_2("first_section") val firstSection: Section? = null,
        @b_2("second_section") val secondSection: Section? = null,
        @b_2("footer") val footer: Footer? = null
    ) : Serializable

    data class Section(
        @b_2("title") val title: String = "",
        @b_2("items") val items: List<Item>? = null
    ) : Serializable

    data class Item(
        @b_2("text") val text: String = "",
        @b_2("icon") val icon: String? = null
    ) : Serializable

    data class Footer(@b_2("text") val text: String? = null) : Serializable
}
