/*
 * Gson model of the insurance home reply, made of two top-level objects, content and status. Each
 * is a tree of nested data classes in which every field is nullable and defaults to null, so a
 * missing key leaves the field null instead of failing the parse. Content holds the page's
 * sections and the product's detail, and Status holds the subscription state together with its
 * buttons and summary. Action and Action.Button are shared types, reused by Buttons, Terms,
 * Restart and ManageItem.
 */
package app.model.insurance

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName

/**
 * The reply of insurance/home: the subscription's status ("unavailable" when the user has none,
 * "unsubscribed" after a cancellation), the page's sections and the insurance product.
 */
data class InsuranceDetails(
    @SerializedName("content") val content: Content? = null,
    @SerializedName("status") val status: Status? = null
) {

    /** The subscription's state with the order screen's terms links and coverage summary. */
    data class Status(
        @SerializedName("state") val state: String? = null,
        @SerializedName("actions") val actions: Actions? = null
    )

    /**
     * Holds the subscription's buttons and its summary text. Either one may be absent.
     */
    data class Actions(
        @SerializedName("buttons") val buttons: Buttons? = null,
        @SerializedName("summary") val summary: Summary? = null
    )

    /**
     * Holds at most one primary and one secondary button. Both are the shared Action.Button type.
     */
    data class Buttons(
        @SerializedName("primary") val primary: Action.Button? = null,
        @SerializedName("secondary") val secondary: Action.Button? = null
    )

    data class Summary(@SerializedName("text") val text: String? = null)

    /**
     * Its status is a plain string under its own "status" key. It is separate from the top-level
     * "status" object, which maps to Status.
     */
    data class Content(
        @SerializedName("status") val status: String? = null,
        @SerializedName("section") val section: Section? = null,
        @SerializedName("insurance") val insurance: Insurance? = null
    )

    /**
     * Every section is optional. The lists in benefits and images may be null, as well as empty.
     * The plan, manage and sum_insured sections share the generic ItemGroup. sum_insured reuses
     * Benefit for its items, so those items have a title, description and icon rather than a
     * value.
     */
    data class Section(
        @SerializedName("feature") val feature: Feature? = null,
        @SerializedName("terms") val terms: Terms? = null,
        @SerializedName("benefits") val benefits: List<Benefit>? = null,
        @SerializedName("images") val images: List<Image>? = null,
        @SerializedName("plan") val plan: ItemGroup<PlanItem>? = null,
        @SerializedName("manage") val manage: ItemGroup<ManageItem>? = null,
        @SerializedName("sum_insured") val sumInsured: ItemGroup<Benefit>? = null,
        @SerializedName("restart") val restart: Restart? = null
    )

    /**
     * All of the feature's texts are plain strings taken as sent.
     */
    data class Feature(
        @SerializedName("title") val title: String? = null,
        @SerializedName("info") val info: String? = null,
        @SerializedName("faq") val faq: String? = null,
        @SerializedName("want_button_text") val wantButtonText: String? = null,
        @SerializedName("confirmation_label") val confirmationLabel: String? = null
    )

    data class Terms(@SerializedName("button") val button: Action.Button? = null)

    data class Benefit(
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("icon") val icon: String? = null
    )

    data class Image(@SerializedName("url") val url: String? = null)

    /**
     * Gson resolves T from the declared type of each field that uses this class:
     * ItemGroup<PlanItem> for plan, ItemGroup<ManageItem> for manage and ItemGroup<Benefit> for
     * sumInsured.
     */
    data class ItemGroup<T>(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<T>? = null
    )

    /**
     * value is kept as a String, not a number. infoTitle and infoMessage map the snake_case keys
     * info_title and info_message.
     */
    data class PlanItem(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("info_title") val infoTitle: String? = null,
        @SerializedName("info_message") val infoMessage: String? = null
    )

    /**
     * tracking_id maps to trackingId, and action is the shared Action type.
     */
    data class ManageItem(
        @SerializedName("title") val title: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("tracking_id") val trackingId: String? = null,
        @SerializedName("action") val action: Action? = null
    )

    data class Restart(
        @SerializedName("text") val text: String? = null,
        @SerializedName("button") val button: Action.Button? = null
    )

    data class Insurance(@SerializedName("detail") val detail: Detail? = null)

    /**
     * The product's id sits next to a Value, which carries nothing but the currency.
     */
    data class Detail(
        @SerializedName("id") val id: String? = null,
        @SerializedName("value") val value: Value? = null
    )

    data class Value(@SerializedName("currency") val currency: Currency? = null)
}
