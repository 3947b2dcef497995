package com.alsabex.selfcare.network.insurance.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import insurance.InsurancePoliciesAndPartnersModel
import kotlinx.parcelize.Parcelize

/**
 * The backend's reply with the policies of an insurance product (the product and coverage
 * screens) or the handsets it covers (the device screen). Code 0 is success.
 */
data class InsurancePoliciesModel(
    @SerializedName("code") val code: Int?,
    @SerializedName("data") val data: Data?
) {
    data class Data(
        @SerializedName("policies") val policies: List<Policy>?,
        @SerializedName("products") val products: List<InsurancePoliciesAndPartnersModel.Data2.Policy.Product>?
    ) {
        /** Handed from screen to screen of the application as the "insurance_policy" argument. */
        @Parcelize
        data class Policy(
            @SerializedName("id") val id: Int?,
            @SerializedName("title") val title: String?,
            @SerializedName("description") val description: String?,
            @SerializedName("currency") val currency: String?,
            @SerializedName("amount") val amount: String?,
            @SerializedName("confirm_text") val confirmText: String?,
            @SerializedName("coverages") val coverages: List<Coverage>?,
            // The summary's fee parts and terms (ActionClickListener 1); absent ones read 0 / "".
            @SerializedName("monthly_fee") val monthlyFee: Int = 0,
            @SerializedName("misc") val misc: Int = 0,
            @SerializedName("promo_code") val promoCode: String? = null,
            @SerializedName("beneficiary") val beneficiary: String? = null,
            @SerializedName("document") val document: String? = null
        ) : Parcelable {
            @Parcelize
            data class Coverage(
                @SerializedName("id") val id: Long?,
                @SerializedName("value") val value: Long?,
                @SerializedName("title") val title: String?,
                @SerializedName("sub_title") val subTitle: String?,
                @SerializedName("description") val description: String?
            ) : Parcelable
        }
    }
}
