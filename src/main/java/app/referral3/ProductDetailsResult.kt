/*
 * Describes one product entry as Gson reads it from JSON, with snake_case keys mapped to camelCase
 * properties. Nested objects come through Price and ProductSpecs, while attachments, images, tags
 * and similar fields are held as plain strings rather than parsed structures.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so keys missing
 * from the JSON keep these defaults; externalRules is typed Any?, so Gson fills it with whatever
 * maps, lists or primitives the JSON holds.
 */
data class ProductDetailsResult(
    @SerializedName("attachments")
    val attachments: String?= "",
    @SerializedName("available_quantity")
    val availableQuantity: Int? = 0,
    @SerializedName("code")
    val code: String? = "",
    @SerializedName("deleted_at")
    val deletedAt: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("disclaimer")
    val disclaimer: String? = "",
    @SerializedName("external_rules")
    val externalRules: Any? = Any(),
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("images")
    val images: String?= "",
    @SerializedName("parent_product")
    val parentProduct: String?= "",
    @SerializedName("plan_addon_mappings")
    val planAddonMappings: String?= "",
    @SerializedName("price")
    val price: Price = Price(),
    @SerializedName("priority")
    val priority: String? = "",
    @SerializedName("product_code")
    val productCode: String? = "",
    @SerializedName("product_name")
    val productName: String? = "",
    @SerializedName("sku")
    val sku: String?= "",
    @SerializedName("specs")
    val specs: ProductSpecs? = ProductSpecs(),
    @SerializedName("sub_title")
    val subTitle: String? = "",
    @SerializedName("tags")
    val tags: String? = "",
    @SerializedName("tenants")
    val tenants: String? = "",
    @SerializedName("term")
    val term: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("visible")
    val visible: Boolean? = false
)
