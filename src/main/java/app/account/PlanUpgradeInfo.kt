package app.account

import aq.b_2
import com.alsabex.api.model.account.PlanUpgradeModel
import java.io.Serializable

/**
 * What downgrading the plan changes (account/plan/circlesfive/downgrade/details/get): a section of
 * what is kept, a section of what goes, and a footer note; for a base plan change, its offer
 * (model) and the plans before and after it (summary).
 */
data class PlanUpgradeInfo(
    @b_2("data") val data: Data? = null,
    @b_2("model") val model: PlanUpgradeModel = PlanUpgradeModel(null, null, null, null, null, null, null),
    @b_2("summary") val summary: Summary? = null
) : Serializable {

    /** The base plan change's plans before and after it. */
    data class Summary(
        @b_2("before") val before: Plan = Plan(),
        @b_2("after") val after: Plan = Plan()
    ) : Serializable

    data class Plan(
        @b_2("title") val title: String? = null,
        @b_2("description") val description: String? = null,
        @b_2("price") val price: Price = Price()
    ) : Serializable

    /** The plan's data allowance in kilobytes and its billing period. */
    data class Price(@b_2("kb") val kb: Long = 0, @b_2("period") val period: String? = null) : Serializable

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
