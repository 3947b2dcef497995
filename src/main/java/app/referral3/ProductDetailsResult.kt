package app.referral3

import aq.b_2

/**
 * Every parameter has a default, so ProductDetailsResult() needs no arguments.
 */
data class ProductDetailsResult(
    @b_2("attachments")
    val attachments: String?= "",
    @b_2("available_quantity")
    val availableQuantity: Int? = 0,
    @b_2("code")
    val code: String? = "",
    @b_2("deleted_at")
    val deletedAt: String? = "",
    @b_2("description")
    val description: String? = "",
    @b_2("disclaimer")
    val disclaimer: String? = "",
    @b_2("external_rules")
    val externalRules: Any? = Any(),
    @b_2("id")
    val id: String? = "",
    @b_2("images")
    val images: String?= "",
    @b_2("parent_product")
    val parentProduct: String?= "",
    @b_2("plan_addon_mappings")
    val planAddonMappings: String?= "",
    @b_2("price")
    val price: Price = Price(),
    @b_2("priority")
    val priority: String? = "",
    @b_2("product_code")
    val productCode: String? = "",
    @b_2("product_name")
    val productName: String? = "",
    @b_2("sku")
    val sku: String?= "",
    @b_2("specs")
    val specs: ProductSpecs? = ProductSpecs(),
    @b_2("sub_title")
    val subTitle: String? = "",
    @b_2("tags")
    val tags: String? = "",
    @b_2("tenants")
    val tenants: String? = "",
    @b_2("term")
    val term: String? = "",
    @b_2("title")
    val title: String? = "",
    @b_2("visible")
    val visible: Boolean? = false
)
