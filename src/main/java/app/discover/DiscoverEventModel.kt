/*
 * Gson-mapped data classes for a JSON response: a status code and a result holding a page number
 * and a list of components. Each component has layout and style strings, header metadata and
 * items, and each item nests metadata such as time, price, location, likes, check-in and map-pin
 * details. There is no logic apart from two read-only aliases. Each @SerializedName fixes the JSON
 * key, so a property can be renamed without changing the wire format.
 */
package app.discover

import com.google.gson.annotations.SerializedName

data class DiscoverEventModel(
    @SerializedName("code")
    val code: Int,

    @SerializedName("result")
    val data: Data?
) {
    /**
     * Alias that returns data, the object read from the JSON key "result".
     */
    val result get() = data

    /**
     * Either field stays null when its key is absent from the JSON.
     */
    data class Data(
        @SerializedName("page")
        val page: Int?,

        @SerializedName("components")
        val components: List<Component>?
    )

    /**
     * The items under the JSON key "list" are the entries this component shows.
     */
    data class Component(
        @SerializedName("layout")
        val layout: String?,

        @SerializedName("style")
        val style: String?,

        @SerializedName("component_meta_data")
        val componentMetadata: ComponentMetadata?,

        @SerializedName("list")
        val list: List<Item>?
    )

    data class ComponentMetadata(
        @SerializedName("title")
        val title: String?,

        @SerializedName("background_image")
        val backgroundImage: String?,

        @SerializedName("icon_image")
        val iconImage: String?,

        @SerializedName("button_title")
        val buttonTitle: String?,

        @SerializedName("creator_name")
        val creatorName: String?,

        @SerializedName("description")
        val description: String?
    )

    /**
     * The Kotlin default for articleId applies only when an Item is built in code, because Gson
     * does not call the constructor for these classes.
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
        val deeplink: String?,

        @SerializedName("article_id")
        val articleId: String? = null
    )

    /**
     * The JSON key "purchase" maps to purchasePrice. The key "description" is a nested object with
     * text and a deeplink, not a plain string.
     */
    data class Metadata(
        @SerializedName("category")
        val category: String?,

        @SerializedName("date")
        val date: String?,

        @SerializedName("time")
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
        val distance: String?,

        @SerializedName("latitude")
        val latitude: Double?,

        @SerializedName("longitude")
        val longitude: Double?,

        @SerializedName("image")
        val imageUrl: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("filter_id")
        val filterId: Int? = null,

        @SerializedName("show_on_map")
        val showOnMap: Boolean? = null,

        @SerializedName("map_info")
        val mapInfo: MapInfo? = null,

        @SerializedName("is_new")
        val isNew: Boolean? = null
    ) {
        // Alias that returns purchasePrice, so pricing and purchasePrice always give the same
        // value.
        val pricing get() = purchasePrice
    }

    /** The text and link of an event's pin on the map. */
    data class MapInfo(
        @SerializedName("content")
        val content: String?,

        @SerializedName("deeplink")
        val deeplink: String?
    )

    /**
     * The JSON keys content and deeplink become eventContent and eventDeeplink.
     */
    data class Description(
        @SerializedName("content")
        val eventContent: String?,

        @SerializedName("deeplink")
        val eventDeeplink: String?
    )

    /**
     * Holds only an already formatted string, which nothing here parses.
     */
    data class Time(
        @SerializedName("display")
        val display: String?
    )

    data class PurchasePrice(
        @SerializedName("price")
        val price: Price?
    )

    /**
     * Keeps prefix, value and postfix as separate fields; nothing here joins them into one string.
     */
    data class Price(
        @SerializedName("prefix")
        val prefix: String?,

        @SerializedName("value")
        val value: Double,

        @SerializedName("postfix")
        val postfix: String?
    )
}
