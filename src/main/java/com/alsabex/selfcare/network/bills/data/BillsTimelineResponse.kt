/*
 * Maps the JSON body of the bills timeline onto Gson-filled Kotlin classes and holds no logic of
 * its own. BillsTimelineResponse holds one optional object per top-level key. Each nested class
 * maps one key's object, and some nest further classes or lists of them. Gson matches fields only
 * by their SerializedName strings, so renaming a property is harmless, but editing a key string
 * quietly stops that field from filling. Classes whose parameters all have defaults get a no-arg
 * constructor that Gson calls; the few with required parameters are built without running one.
 */
package com.alsabex.selfcare.network.bills.data

import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * This is not a data class, so two responses compare by identity. Every section defaults to null,
 * so a payload carrying only some keys still maps. A null section means its key was absent or JSON
 * null, so callers must check each section before use.
 */
class BillsTimelineResponse(
    @SerializedName("adjustment") val adjustment: Adjustment? = null,
    @SerializedName("au_services_status") val auServicesStatus: AuServicesStatus? = null,
    @SerializedName("banner") val banner: Banner? = null,
    @SerializedName("carrier_billing") val carrierBilling: CarrierBilling? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("creditcap_bill") val creditCapBill: CreditCapBill? = null,
    @SerializedName("current_bill") val currentBill: CurrentBill? = null,
    @SerializedName("email") val email: Email? = null,
    @SerializedName("error") val error: ErrorDetails? = null,
    @SerializedName("first_bill_infographic") val firstBillInfo: FirstBillInfo? = null,
    @SerializedName("instant_charges") val instantCharges: InstantCharges? = null,
    @SerializedName("on_page_load_error") val onPageLoadError: OnPageLoadError? = null,
    @SerializedName("outstanding_bill") val outstandingBill: OutstandingBill? = null,
    @SerializedName("past_bills") val pastBills: PastBills? = null,
    @SerializedName("payment_method") val paymentMethod: PaymentMethod? = null,
    @SerializedName("pending_bill") val pendingBill: PendingBill? = null,
    @SerializedName("suspension") val suspension: Suspension? = null,
    @SerializedName("upcoming_bill") val upcomingBill: UpcomingBill? = null,
    @SerializedName("usage_logs") val usageLogs: UsageLogs? = null
) : Serializable {

    /**
     * is_on and is_user_interaction_enabled are nullable Booleans, so a missing key reads as null
     * rather than false; compare with == true where false should be the fallback.
     */
    data class AuServicesStatus(
        @SerializedName("header") val header: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("is_on") val isOn: Boolean? = null,
        @SerializedName("is_user_interaction_enabled") val isUserInteractionEnabled: Boolean? = null,
        @SerializedName("learn_more") val learnMore: LearnMore? = null,
        @SerializedName("additional_information") val additionalInformation: AdditionalInformation? = null,
        @SerializedName("action") val action: Action? = null
    ) {
        /**
         * title has no default, so there is no no-arg constructor here; as with PaymentMethod, a
         * missing "title" key leaves it null despite the non-null type.
         */
        data class AdditionalInformation(
            @SerializedName("title") val title: String
        )

        /**
         * Other code reaches this class as AuServicesStatus.LearnMore, since it is nested rather
         * than top-level.
         */
        data class LearnMore(
            @SerializedName("title") val title: String? = null,
            @SerializedName("action") val action: Action? = null
        )
    }

    // The error payload carries no fields.
    class ErrorDetails


    @Parcelize
    data class Bills(
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("subtitle_suffix") val subtitleSuffix: String? = null,
        @SerializedName("total") val total: Currency? = null,
        @SerializedName("time") val time: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("billId") val billId: String? = null,
    ) : Parcelable

    /**
     * total is read into the shared Currency model and header is kept as plain text beside it.
     */
    data class Adjustment(
        @SerializedName("header") val header: String? = null,
        @SerializedName("total") val total: Currency? = null,
    )


    /**
     * button resolves to the top-level Button, which carries an Action, not to the title-only one
     * nested in OnPageLoadError.
     */
    data class Banner(
        @SerializedName("button") val button: Button? = null,
        @SerializedName("title") val title: String? = null
    )

    data class Button(
        @SerializedName("action") val action: Action? = null,
        @SerializedName("title") val title: String? = null
    )


    /**
     * list holds the per-line Bill rows. Nothing here checks that amount agrees with them.
     */
    data class CarrierBilling(
        @SerializedName("amount") val amount: Currency? = null,
        @SerializedName("header") val header: String? = null,
        @SerializedName("list") val list: List<Bill>? = null
    )

    /**
     * This is one labelled amount row, used in this file only by CarrierBilling.list.
     */
    data class Bill(
        @SerializedName("amount") val amount: Currency? = null,
        @SerializedName("label") val label: String? = null
    )


    /**
     * It has the same five keys as OutstandingBill, but the two are distinct types, so code
     * written for one won't accept the other.
     */
    data class CreditCapBill(
        @SerializedName("action") val action: Action? = null,
        @SerializedName("bill") val bill: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("button") val button: BillButton? = null
    )


    data class Email(
        @SerializedName("header") val header: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("action") val action: Action? = null
    )


    data class FirstBillInfo(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("header") val header: String? = null
    )


    /**
     * paid appears both here and on each InstantChargesDetail; the two are mapped independently.
     */
    data class InstantCharges(
        @SerializedName("list") val list: List<InstantChargesDetail>? = null,
        @SerializedName("header") val header: String? = null,
        @SerializedName("paid") val paid: Currency? = null
    )

    data class InstantChargesDetail(
        @SerializedName("date") val date: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("paid") val paid: Currency? = null
    )


    data class OnPageLoadError(
        @SerializedName("button") val button: Button? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("title") val title: String? = null
    ) {
        // Inside OnPageLoadError this shadows the top-level Button. An "action" key under this
        // button is therefore dropped, because Gson skips JSON keys with no matching field.
        data class Button(
            @SerializedName("title") val title: String? = null
        )
    }


    data class OutstandingBill(
        @SerializedName("bill") val bill: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("action") val action: Action? = null,
        @SerializedName("button") val button: BillButton? = null
    )

    /**
     * Shared by CreditCapBill and OutstandingBill, it reads only a title, so any other keys on
     * their buttons are skipped.
     */
    data class BillButton(
        @SerializedName("title") val title: String? = null
    )


    /**
     * Gson fills list with Bills items. A JSON null inside the array becomes a null element even
     * though the element type is non-null.
     */
    data class PastBills(
        @SerializedName("header") val header: String? = null,
        @SerializedName("list") val list: List<Bills>? = null
    )


    data class PendingBill(
        @SerializedName("help_button") val helpButton: HelpButton? = null,
        @SerializedName("header") val header: String? = null,
        @SerializedName("bill_details") val billDetails: BillDetails? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("payment_options") val paymentOptions: PaymentOptions? = null
    )

    data class HelpButton(
        @SerializedName("action") val action: Action? = null
    )

    /**
     * amount is kept as a raw String while total goes through Currency, so the two are not
     * normalised against each other.
     */
    data class BillDetails(
        @SerializedName("amount") val amount: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("total") val total: Currency? = null
    )


    /**
     * The key is the camelCase "subTitle", not "sub_title".
     */
    data class Suspension(
        @SerializedName("subTitle") val subTitle: String? = null,
        @SerializedName("title") val title: String? = null
    )


    /**
     * The JSON key "list" fills details and "title" fills date, so search by key string, not
     * property name, when tracing the payload.
     */
    data class UpcomingBill(
        @SerializedName("list") val details: List<UpComingDetail>? = null,
        @SerializedName("disclaimer") val disclaimer: Disclaimer? = null,
        @SerializedName("header") val header: String? = null,
        @SerializedName("total") val total: Currency? = null,
        @SerializedName("title") val date: String? = null,
        @SerializedName("expanded_state") val expandedState: ExpandedState? = null
    ) {
        // The JSON "title" key fills text.
        data class Disclaimer(
            @SerializedName("action") val action: Action? = null,
            @SerializedName("title") val text: String? = null
        )
    }


    /**
     * Both fields lack defaults, so Gson skips the constructor, and a missing key leaves a null in
     * a non-null property.
     */
    data class UsageLogs(
        @SerializedName("header") val header: String,
        @SerializedName("title") val title: String
    )


    /**
     * actionButtonTitle has no default, so there is no no-arg constructor. Gson then allocates this without
     * running the constructor, so the null defaults on the other fields are never applied, and a
     * missing "action_button_title" leaves actionButtonTitle null.
     */
    data class PaymentMethod(
        @SerializedName("header")
        val header: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("auto_debit")
        val autoDebit: AutoDebit? = null,
        @SerializedName("action_button_title")
        val actionButtonTitle: String,
        @SerializedName("type")
        val type: String? = null,
    )

    /**
     * Like CreditCard, it implements Serializable on its own.
     */
    data class AddCreditCard(
        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    /**
     * enabled is a var, and it takes part in the generated equals and hashCode. Changing it on an
     * instance held in a hash-based collection can lose that entry.
     */
    data class AutoDebit(
        @SerializedName("enabled")
        var enabled: Boolean? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("action")
        val action: Action? = null
    )

    data class CreditCard(
        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    data class Cvs(
        @SerializedName("action")
        val action: Action? = null,
        @SerializedName("title")
        val title: String? = null
    )

    /**
     * isExpanded is nullable, so an absent key gives null rather than a collapsed or expanded
     * default.
     */
    data class ExpandedState(
        @SerializedName("is_expanded") val isExpanded: Boolean? = null,
        @SerializedName("collapse") val collapse: String? = null,
        @SerializedName("expand") val expand: String? = null
    )

    data class Meta(
        @SerializedName("color") val color: String? = null
    )

    /**
     * Each of the three options is independently optional; any combination, including none, can
     * arrive.
     */
    data class PaymentOptions(
        @SerializedName("cvs")
        val cvs: Cvs? = null,
        @SerializedName("credit_card")
        val creditCard: CreditCard? = null,
        @SerializedName("add_credit_card")
        val addCreditCard: AddCreditCard? = null
    )

    /**
     * meta carries only a color string. action may be null when the row has no Action attached.
     */
    data class UpComingDetail(
        @SerializedName("label") val label: String? = null,
        @SerializedName("amount") val amount: Currency? = null,
        @SerializedName("meta") val meta: Meta? = null,
        @SerializedName("action") val action: Action? = null
    )
}
