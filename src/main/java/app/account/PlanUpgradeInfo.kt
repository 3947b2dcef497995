package app.account

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.account.PlanUpgradeModel
import java.io.Serializable

/**
 * What downgrading the plan changes (account/plan/circlesfive/downgrade/details/get): a section of
 * what is kept, a section of what goes, and a footer note; for a base plan change, its offer
 * (model) and the plans before and after it (summary).
 */
data class PlanUpgradeInfo(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("model") val model: PlanUpgradeModel = PlanUpgradeModel(null, null, null, null, null, null, null),
    @SerializedName("summary") val summary: Summary? = null
) : Serializable {

    /** The base plan change's plans before and after it. */
    data class Summary(
        @SerializedName("before") val before: Plan = Plan(),
        @SerializedName("after") val after: Plan = Plan()
    ) : Serializable

    data class Plan(
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("price") val price: Price = Price()
    ) : Serializable

    /** The plan's data allowance in kilobytes and its billing period. */
    data class Price(@SerializedName("kb") val kb: Long = 0, @SerializedName("period") val period: String? = null) : Serializable

    data class Data(
        @SerializedName("first_section") val firstSection: Section? = null,
        @SerializedName("second_section") val secondSection: Section? = null,
        @SerializedName("footer") val footer: Footer? = null
    ) : Serializable

    data class Section(
        @SerializedName("title") val title: String = "",
        @SerializedName("items") val items: List<Item>? = null
    ) : Serializable

    data class Item(
        @SerializedName("text") val text: String = "",
        @SerializedName("icon") val icon: String? = null
    ) : Serializable

    data class Footer(@SerializedName("text") val text: String? = null) : Serializable
}
