package app.profile.dto

import com.alsabex.api.model.account.AddressModel
import com.google.gson.annotations.SerializedName
import insurance.InsurancePoliciesAndPartnersModel

/**
 * The profile page's layout reply (layout/profile/info): one block per section of the page. A
 * missing block leaves its section out.
 */
data class ProfileDto(
    @SerializedName("profile_info") val profileInfo: PersonalDetails? = null,
    @SerializedName("insurance") val insurance: InsurancePoliciesAndPartnersModel? = null,
    @SerializedName("device") val device: Purchase? = null,
    @SerializedName("payment") val payment: PaymentInfo? = null,
    @SerializedName("billing") val billing: BillingAddress? = null,
    @SerializedName("profile") val profile: CardProfile? = null,
) {
    /** The block that the travel-card top-up reads: the card's SIM number and its last digits. */
    data class CardProfile(@SerializedName("sim_info") val simInfo: SimInfo? = null)

    data class SimInfo(
        @SerializedName("iccid") val iccid: String? = null,
        @SerializedName("last_digits") val lastDigits: String? = null,
    )

    /** The personal details card: the user's header, contact and directory-listing state. */
    data class PersonalDetails(
        @SerializedName("title") val title: String? = null,
        @SerializedName("info") val info: Info? = null,
        @SerializedName("contact") val contact: Contact? = null,
        @SerializedName("account") val account: Account? = null,
        @SerializedName("personal_details") val personalDetails: DirectoryListing? = null,
    )

    data class Info(
        @SerializedName("msisdn") val msisdn: String? = null,
        @SerializedName("headline") val headline: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("caption") val caption: String? = null,
        @SerializedName("avatar_url") val avatarUrl: String? = null,
        @SerializedName("is_primary_action_visible") val isPrimaryActionVisible: Boolean? = null,
        @SerializedName("is_secondary_action_visible") val isSecondaryActionVisible: Boolean? = null,
        @SerializedName("extra_action") val extraAction: Action? = null,
    )

    data class Contact(
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("last_name") val lastName: String? = null,
        @SerializedName("value") val value: String? = null,
    )

    data class Account(@SerializedName("contact") val contact: Contact? = null)

    data class DirectoryListing(@SerializedName("is_enabled") val isEnabled: Boolean? = null)

    data class Action(
        @SerializedName("label") val label: String? = null,
        @SerializedName("is_visible") val isVisible: Boolean? = null,
        /** What the button opens (a web view's url; cadapters.MultiClickListener 7). */
        @SerializedName("data") val data: com.alsabex.api.model.common.Action.Data? = null,
    )

    /** The buy-a-device card. */
    data class Purchase(
        @SerializedName("name") val name: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("action") val action: Action? = null,
    )

    /** The payment card; the repository masks [Card.cardNumber] in place. */
    data class PaymentInfo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("card") val card: Card? = null,
    )

    data class Card(
        @SerializedName("card_id") val cardId: String? = null,
        @SerializedName("card_number") var cardNumber: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
    )

    /** The billing address card. */
    data class BillingAddress(
        @SerializedName("title") val title: String? = null,
        @SerializedName("billing_address") val billingAddress: AddressModel? = null,
    ) {
        /** The address the card shows. */
        val address: AddressModel? get() = billingAddress
    }
}
