package app.discover.model

import aq.b_2

/**
 * Every top-level field is nullable, so callers must handle a missing page, totalPages or
 * components list.
 */
data class DiscoverFeedModel(
        @b_2("page")
        val page: Int?,
        @b_2("total_pages")
        val totalPages: Int?,
        @b_2("components")
        val components: List<Component>?
) {

    data class Component(
            @b_2("type")
            val type: String?,
            @b_2("layout")
            val layout: String?,
            @b_2("style")
            val style: String?,
            @b_2("component_meta_data")
            val componentMetadata: ComponentMetadata?,
            @b_2("query_filter")
            val queryFilter: List<QueryFilter>?,
            @b_2("list")
            val list: List<Item>?
    )

    data class ComponentMetadata(
            @b_2("title")
            val title: String?,
            @b_2("subtitle")
            val subTitle: String?,
            @b_2("background_image")
            val backgroundImage: String?,
            @b_2("icon_image")
            val iconImage: String?,
            @b_2("button_title")
            val buttonTitle: String?,
            @b_2("creator_name")
            val creatorName: String?,
            @b_2("description")
            val description: String?,
            @b_2("displayActionButton")
            val displayActionButton: Boolean?
    )

    /**
     * Only Metadata.eventDescription uses this type; ComponentMetadata.description is a plain
     * String.
     */
    data class Description(
            @b_2("content")
            val eventContent: String?,
            @b_2("deeplink")
            val eventDeeplink: String?
    )

    /**
     * id, type and image are the only non-nullable String fields in this model, unlike every other
     * String here.
     */
    data class Item(
            @b_2("id")
            val id: String,
            @b_2("type")
            val type: String,
            @b_2("image")
            val image: String,
            @b_2("metadata")
            val metadata: Metadata?,
            @b_2("deeplink")
            val deeplink: String?
    )

    /**
     * Several properties differ from their annotation strings (time/"displayTime",
     * isLiked/"liked", eventDescription/"description"); renaming a property leaves the string
     * unchanged.
     */
    data class Metadata(
            @b_2("category")
            val category: String?,
            @b_2("date")
            val date: String?,
            @b_2("displayTime")
            val time: Time?,
            @b_2("purchase")
            val purchasePrice: PurchasePrice?,
            @b_2("title")
            val title: String?,
            @b_2("location")
            val location: String?,
            @b_2("likes")
            val likes: Int?,
            @b_2("liked")
            val isLiked: Boolean?,
            @b_2("can_check_in")
            val canCheckIn: Boolean?,
            @b_2("checked_in")
            val hasCheckedIn: Boolean?,
            @b_2("description")
            val eventDescription: Description?,
            @b_2("distance")
            val distance: String?
    )

    /**
     * value is a non-nullable Double, while prefix and postfix are optional.
     */
    data class Price(
            @b_2("prefix")
            val prefix: String?,
            @b_2("value")
            val value: Double,
            @b_2("postfix")
            val postfix: String?
    )

    data class PurchasePrice(
            @b_2("price")
            val price: Price?,
            @b_2("button_title")
            val buttonTitle: String?
    )

    data class QueryFilter(
            @b_2("key")
            val key: String?,
            @b_2("values")
            val values: List<String>?
    )

    data class Time(
            @b_2("display")
            val display: String?
    )
}
