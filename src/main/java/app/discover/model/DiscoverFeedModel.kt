/*
 * Maps one page of a discover feed's JSON response onto Gson-annotated data classes, each property
 * bound to an explicit key. The root holds paging numbers and a list of components, and each
 * component carries display metadata, query filters and a list of items. Item metadata nests
 * further into time, purchase price and description objects, so callers walk this tree from the
 * root down and null-check at each level.
 */
package app.discover.model

import com.google.gson.annotations.SerializedName

/**
 * Holds page and totalPages exactly as sent, with no check here that page stays within totalPages.
 */
data class DiscoverFeedModel(
        @SerializedName("page")
        val page: Int?,
        @SerializedName("total_pages")
        val totalPages: Int?,
        @SerializedName("components")
        val components: List<Component>?
) {

    /**
     * Keeps type, layout and style as free strings, so nothing here limits them to a fixed set.
     */
    data class Component(
            @SerializedName("type")
            val type: String?,
            @SerializedName("layout")
            val layout: String?,
            @SerializedName("style")
            val style: String?,
            @SerializedName("component_meta_data")
            val componentMetadata: ComponentMetadata?,
            @SerializedName("query_filter")
            val queryFilter: List<QueryFilter>?,
            @SerializedName("list")
            val list: List<Item>?
    )

    /**
     * The displayActionButton key is camel case, unlike its snake-case siblings, so the JSON must
     * use that exact spelling; a missing flag reads as null, not false.
     */
    data class ComponentMetadata(
            @SerializedName("title")
            val title: String?,
            @SerializedName("subtitle")
            val subTitle: String?,
            @SerializedName("background_image")
            val backgroundImage: String?,
            @SerializedName("icon_image")
            val iconImage: String?,
            @SerializedName("button_title")
            val buttonTitle: String?,
            @SerializedName("creator_name")
            val creatorName: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("displayActionButton")
            val displayActionButton: Boolean?
    )

    /**
     * Reached through Metadata.eventDescription, and renames the content and deeplink keys to
     * event-prefixed properties.
     */
    data class Description(
            @SerializedName("content")
            val eventContent: String?,
            @SerializedName("deeplink")
            val eventDeeplink: String?
    )

    /**
     * Gson fills fields reflectively without Kotlin's null checks, so id, type and image can still
     * hold null if their keys are absent.
     */
    data class Item(
            @SerializedName("id")
            val id: String,
            @SerializedName("type")
            val type: String,
            @SerializedName("image")
            val image: String,
            @SerializedName("metadata")
            val metadata: Metadata?,
            @SerializedName("deeplink")
            val deeplink: String?
    )

    /**
     * The time property reads the displayTime key and purchasePrice reads purchase, so property
     * names differ from the JSON.
     */
    data class Metadata(
            @SerializedName("category")
            val category: String?,
            @SerializedName("date")
            val date: String?,
            @SerializedName("displayTime")
            val time: Time?,
            @SerializedName("purchase")
            val purchasePrice: PurchasePrice?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("location")
            val location: String?,
            @SerializedName("likes")
            val likes: Int?,
            @SerializedName("liked")
            val isLiked: Boolean?,
            @SerializedName("can_check_in")
            val canCheckIn: Boolean?,
            @SerializedName("checked_in")
            val hasCheckedIn: Boolean?,
            @SerializedName("description")
            val eventDescription: Description?,
            @SerializedName("distance")
            val distance: String?
    )

    /**
     * Because value is a primitive Double, a JSON object without it yields value 0.0, and a null
     * prefix or postfix is kept as null.
     */
    data class Price(
            @SerializedName("prefix")
            val prefix: String?,
            @SerializedName("value")
            val value: Double,
            @SerializedName("postfix")
            val postfix: String?
    )

    /**
     * Its buttonTitle is separate from ComponentMetadata's buttonTitle.
     */
    data class PurchasePrice(
            @SerializedName("price")
            val price: Price?,
            @SerializedName("button_title")
            val buttonTitle: String?
    )

    /**
     * A single key can carry several values, kept in JSON order.
     */
    data class QueryFilter(
            @SerializedName("key")
            val key: String?,
            @SerializedName("values")
            val values: List<String>?
    )

    /**
     * Keeps one preformatted display string and does no time parsing.
     */
    data class Time(
            @SerializedName("display")
            val display: String?
    )
}
