/*
 * Describes, for Gson, a JSON reply that carries a status code, a header string and a data object
 * listing insurance partners and policies. Gson fills each property from the key named in its
 * @SerializedName, so a Kotlin name can differ from the key it reads. Every property is nullable,
 * so a key that is absent or null leaves null instead of stopping the parse, and code reading the
 * model has to check each level. Policies nest a product, a holder and a partner, the last reusing
 * the same Partner class as the top-level partner list.
 */
package insurance

import com.google.gson.annotations.SerializedName

/**
 * code and header are taken as they arrive; nothing in this class checks them, so whatever reads
 * the model decides what a given code means.
 */
data class InsurancePoliciesAndPartnersModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("header")
    val header: String?,
    @SerializedName("data")
    val data: Data2?
) {
    /**
     * Both lists are typed with nullable elements, so a JSON array such as [null, {...}] keeps its
     * null entry in the list, and code that walks the list has to skip it.
     */
    data class Data2(
        @SerializedName("partners")
        val partners: List<Partner?>?,
        @SerializedName("policies")
        val policies: List<Policy?>?
    ) {
        /**
         * Timestamps and url stay raw strings with no date or link parsing. Because id is Int?, a
         * fractional id such as 4.5 makes Gson fail the whole parse instead of truncating it.
         */
        data class Partner(
            @SerializedName("created_at")
            val createdAt: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("disclaimer")
            val disclaimer: String?,
            @SerializedName("enable")
            val enable: Boolean?,
            @SerializedName("id")
            val id: Int?,
            @SerializedName("image_url")
            val imageUrl: String?,
            @SerializedName("substitle")
            val substitle: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("updated_at")
            val updatedAt: String?,
            @SerializedName("url")
            val url: String?
        )

        /**
         * policyHolderGroup is List<Any?>, so its elements take Gson's generic forms: a JSON
         * object becomes a map and a number a Double. The partner field uses Data2.Partner, so one
         * policy carries the same shape as an entry in the top-level partner list.
         */
        data class Policy(
            @SerializedName("application_id")
            val applicationId: String?,
            @SerializedName("customer_group")
            val customerGroup: String?,
            @SerializedName("expire_date")
            val expireDate: String?,
            @SerializedName("id")
            val id: Int?,
            @SerializedName("imei_number")
            val imeiNumber: String?,
            @SerializedName("imei_number_2")
            val imeiNumber2: String?,
            @SerializedName("order_ref")
            val orderRef: String?,
            @SerializedName("policy_holder")
            val policyHolder: PolicyHolder?,
            @SerializedName("policy_holder_group")
            val policyHolderGroup: List<Any?>?,
            @SerializedName("product")
            val product: Product?,
            @SerializedName("purchase_after_date")
            val purchaseAfterDate: String?,
            @SerializedName("purchase_date")
            val purchaseDate: String?,
            @SerializedName("state")
            val state: String?,
            @SerializedName("short_state_description")
            val shortStateDescription : String?,
            @SerializedName("state_description")
            val stateDescription: String?,
            @SerializedName("type")
            val type: String?,
            @SerializedName("partner")
            val partner: Partner?
        ) {
            // Every holder field, dob included, is a plain string, so whatever date format arrives
            // passes through unchanged.
            data class PolicyHolder(
                @SerializedName("contact_mobile")
                val contactMobile: String?,
                @SerializedName("created_at")
                val createdAt: String?,
                @SerializedName("dob")
                val dob: String?,
                @SerializedName("email")
                val email: String?,
                @SerializedName("first_name")
                val firstName: String?,
                @SerializedName("gender")
                val gender: String?,
                @SerializedName("id")
                val id: Int?,
                @SerializedName("last_name")
                val lastName: String?,
                @SerializedName("nric")
                val nric: String?,
                @SerializedName("passport_number")
                val passportNumber: String?,
                @SerializedName("policy_order_id")
                val policyOrderId: Int?,
                @SerializedName("updated_at")
                val updatedAt: String?
            )

            // Price is a Double, so a fractional price such as 9.5 is read as it comes. The Any?
            // fields hold whatever JSON type arrives, with numbers as Double: zone_id 3 becomes 3.0.
            data class Product(
                @SerializedName("brand")
                val brand: String?,
                @SerializedName("code")
                val code: String?,
                @SerializedName("country")
                val country: Any?,
                @SerializedName("created_at")
                val createdAt: String?,
                @SerializedName("disclaimer")
                val disclaimer: String?,
                @SerializedName("duration")
                val duration: String?,
                @SerializedName("enable")
                val enable: Boolean?,
                @SerializedName("id")
                val id: Int?,
                @SerializedName("model")
                val model: String?,
                @SerializedName("name")
                val name: String?,
                @SerializedName("policy_id")
                val policyId: Int?,
                @SerializedName("policy_product_type_id")
                val policyProductTypeId: Int?,
                @SerializedName("price")
                val price: Double?,
                @SerializedName("price_postfix")
                val pricePostfix: String?,
                @SerializedName("price_prefix")
                val pricePrefix: String?,
                @SerializedName("substitle")
                val substitle: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("updated_at")
                val updatedAt: String?,
                @SerializedName("zone")
                val zone: Any?,
                @SerializedName("zone_id")
                val zoneId: Any?,
            )
        }
    }
}
