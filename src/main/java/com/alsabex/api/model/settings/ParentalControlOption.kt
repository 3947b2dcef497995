/*
 * Gson fills these classes from the settings reply by their snake_case keys. Every field is
 * private and defaults to null, so a missing key leaves it null, and callers read it only through
 * accessor functions that return it as it is. The tree runs from the option list to each option's
 * product meta and help info, and the help holds a description and an action. Any level may be
 * null.
 */
package com.alsabex.api.model.settings

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** The parental control section of v4 telco/settings: the options the account can take. */
class ParentalControlOption(
    @SerializedName("options") private val options: List<SettingsOption>? = null,
) {
    /**
     * Null when the reply has no "options" key, so callers must handle a missing list as well as
     * an empty one.
     */
    fun options(): List<SettingsOption>? = options

    /** One option: its texts, the product it subscribes to and its help. */
    class SettingsOption(
        @SerializedName("title") private val title: String? = null,
        @SerializedName("subtitle") private val subtitle: String? = null,
        @SerializedName("product_meta") private val productMeta: ProductMeta? = null,
        @SerializedName("help_info") private val helpInfo: HelpInfo? = null,
    ) {
        fun title(): String? = title

        fun subtitle(): String? = subtitle

        fun productMeta(): ProductMeta? = productMeta

        fun helpInfo(): HelpInfo? = helpInfo
    }

    /**
     * What an option sells: its name, its price as text, icon, link, id, and whether it recurs.
     */
    class ProductMeta(
        @SerializedName("product_name") private val productName: String? = null,
        @SerializedName("product_price") private val productPrice: String? = null,
        @SerializedName("icon_url") private val iconUrl: String? = null,
        @SerializedName("link_url") private val linkUrl: String? = null,
        @SerializedName("is_recurring") private val recurring: Boolean? = null,
        @SerializedName("product_id") private val productId: String? = null,
    ) {
        fun productName(): String? = productName

        fun productPrice(): String? = productPrice

        fun iconUrl(): String? = iconUrl

        fun linkUrl(): String? = linkUrl

        /**
         * Returns null rather than false when "is_recurring" is missing, so the caller picks the
         * default.
         */
        fun isRecurring(): Boolean? = recurring

        fun productId(): String? = productId
    }

    /**
     * The option's help: its short text, a longer description and an action to run.
     */
    class HelpInfo(
        @SerializedName("help_text") private val helpText: String? = null,
        @SerializedName("description_meta") private val descriptionMeta: DescriptionMeta? = null,
        @SerializedName("help_action") private val helpAction: Action? = null,
    ) {
        fun helpText(): String? = helpText

        fun descriptionMeta(): DescriptionMeta? = descriptionMeta

        fun helpAction(): Action? = helpAction
    }

    /**
     * Wraps the help's description text, read from "description_text".
     */
    class DescriptionMeta(
        @SerializedName("description_text") private val descriptionText: String? = null,
    ) {
        fun descriptionText(): String? = descriptionText
    }
}
