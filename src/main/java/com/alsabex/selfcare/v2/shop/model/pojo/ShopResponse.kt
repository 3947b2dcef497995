/*
 * Gson-mapped, Parcelable model of a shop response that nests from Result to subcategories, then
 * products, then variants, whose Specs carry the popup data. Gson fills each class from the
 * matching JSON keys in @SerializedName. @Parcelize generates the parcel code from each primary
 * constructor, so private properties are also written to the Parcel. Code outside a class can read
 * only its public properties. Those public properties form the path from Result down to PopupInfo.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The three top-level properties are private and no accessors are declared, so other code sees
 * them only through generated members such as toString, equals and hashCode.
 */
@Parcelize
data class ShopResponse(
    @SerializedName("result")
    private val result: Result? = null,
    @SerializedName("code")
    private val code: Int? = null,
    @SerializedName("statusCode")
    private val statusCode: Int? = null
) : Parcelable {

    /**
     * title is non-nullable with no default, unlike the properties of the other nested classes.
     */
    @Parcelize
    data class PopUpButton(
        @SerializedName("title")
        private val title: String,
    ) : Parcelable

    /**
     * All fifteen properties are public and nullable with no defaults, so building one in code
     * needs every argument. A key absent from the JSON is left null by Gson.
     */
    @Parcelize
    data class PopupInfo(
        @SerializedName("popup_footer")
        val popupFooter: String?,
        @SerializedName("popup_description_2")
        val popupDescription2: String?,
        @SerializedName("price")
        val price: String?,
        @SerializedName("popup_subtitle")
        val popupSubtitle: String?,
        @SerializedName("popup_description")
        val popupDescription: String?,
        @SerializedName("subscription_info")
        val subscriptionInfo: String?,
        @SerializedName("popup_button")
        val button: PopUpButton?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("popup_title")
        val popupTitle: String?,
        @SerializedName("change_date_button")
        val changeDateButton: ChangeDateButton?,
        @SerializedName("validity")
        val validity: Int?,
        @SerializedName("max_start_day")
        val max_start_day: Int?,
        @SerializedName("data_quantity")
        val dataQuantity: String?,
        @SerializedName("data_validity")
        val dataValidity: String?,
        @SerializedName("type")
        val type: String?
    ) : Parcelable

    /**
     * subcategories is the only public property, so it is the entry point into the product tree.
     */
    @Parcelize
    data class Result(
        @SerializedName("code")
        private val code: String? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("subcategories")
        val subcategories: List<SubcategoriesItem?>? = null
    ) : Parcelable


    @Parcelize
    data class ImagesItem(
        @SerializedName("original")
        private val original: String? = null,
        @SerializedName("thumb")
        private val thumb: String? = null,
        @SerializedName("banner")
        private val banner: String? = null
    ) : Parcelable

    /**
     * Both the list and its elements are nullable, so a JSON null entry survives as a null item
     * and callers must skip it.
     */
    @Parcelize
    data class SubcategoriesItem(
        @SerializedName("code")
        private val code: String? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("products")
        val products: List<ProductsItem?>? = null
    ) : Parcelable

    /**
     * specs here is a plain String, while VariantsItem maps the same "specs" key to a structured
     * Specs object.
     */
    @Parcelize
    data class ProductsItem(
        @SerializedName("specs")
        val specs: String? = null,
        @SerializedName("code")
        private val code: String? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("description")
        private val description: String? = null,
        @SerializedName("variants")
        val variants: List<VariantsItem>? = null,
        @SerializedName("sku")
        private val sku: String? = null
    ) : Parcelable

    /**
     * specs is the only public property; the price, images and text fields stay private.
     */
    @Parcelize
    data class VariantsItem(
        @SerializedName("specs")
        val specs: Specs? = null,
        @SerializedName("images")
        private val images: List<ImagesItem?>? = null,
        @SerializedName("sub_title")
        private val subTitle: String? = null,
        @SerializedName("code")
        private val code: String? = null,
        @SerializedName("price")
        private val price: Price? = null,
        @SerializedName("description")
        private val description: String? = null,
        @SerializedName("term")
        private val term: String? = null,
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("sku")
        private val sku: String? = null,
        @SerializedName("disclaimer")
        private val disclaimer: String? = null,
        @SerializedName("external_rules")
        private val externalRules: String? = null,
        @SerializedName("tags")
        private val tags: String? = null
    ) : Parcelable

    @Parcelize
    data class ChangeDateButton(
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("icon_url")
        private val icon_url: String? = null
    ) : Parcelable

    /**
     * value is a Double, so a JSON integer such as 5 is read as 5.0.
     */
    @Parcelize
    data class Price(
        @SerializedName("prefix")
        private val prefix: String? = null,
        @SerializedName("currency")
        private val currency: String? = null,
        @SerializedName("value")
        private val value: Double? = null
    ) : Parcelable

    /**
     * Both properties reuse PopupInfo: popupInfo holds one entry, while popupPacks holds a list
     * whose entries may be null.
     */
    @Parcelize
    data class Specs(
        @SerializedName("popup_info")
        val popupInfo: PopupInfo? = null,
        @SerializedName("popup_packs")
        val popupPacks: List<PopupInfo?>? = null
    ) : Parcelable

}
