/*
 * Exposes BillingService calls as Rx Singles. getBills, getBillTimeline and downloadBillPdf each
 * subscribe the request on the io scheduler and observe it on the Android main thread. Each is
 * then wrapped in MessageFormat.retry with 0L, and its result is passed through a
 * ListOrResponseMapper. payBill, autoDebit and enableCarrierBilling instead compose
 * IoMainSingleTransformer(0L). The only state shared between calls is the api instance.
 */
package com.alsabex.selfcare.model.bills

import billing.BillingService
import com.alsabex.selfcare.util.IoMainSingleTransformer
import config.ApiConfig
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import billing.model.AutoDebitRequest
import com.alsabex.api.model.common.Action
import billing.model.AutoDebitResponse
import billing.model.BillPaymentRequest
import billing.model.BillPaymentResponse
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import io.reactivex.SingleSource
import util.MessageFormat
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BillsRepository(
    val api: BillingService,
) {
    /**
     * Sends the api client id, converted with toString, to getBill. BillsRepositoryGetBills1 maps
     * the reply once it reaches the main thread.
     */
    fun getBills() = SingleMap(
        MessageFormat.retry(
            0L,
            SingleObserveOn(
                api
                    .getBill(ApiConfig.getApiClientId().toString())
                    .subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread(),
            ),
        ),
        ListOrResponseMapper(3, BillsRepositoryGetBills1),
    )

    /**
     * Uses flat-map rather than map, so the BillItem list built from the timeline response is
     * itself delivered by a SingleSource and is not returned synchronously.
     */
    fun getBillTimeline() = SingleFlatMap(
        MessageFormat.retry(
            0L,
            SingleObserveOn(
                api
                    .getBillsInfo()
                    .subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread(),
            ),
        ),
        ListOrResponseMapper<BillsTimelineResponse, SingleSource<List<BillItem>>>(1) {
            // The cast checks only that the result is a SingleSource. The List<BillItem> element
            // type is erased and is not checked at runtime. The repository itself is handed to
            // BillsRepositoryGetBillTimeline1 as this.
            @Suppress("UNCHECKED_CAST")
            BillsRepositoryGetBillTimeline1(this).invoke(it) as SingleSource<List<BillItem>>
        },
    )

    /**
     * Passes invoiceId unchanged to downloadBill. BillsRepositoryDownloadBillPdf1 maps the reply
     * on the main thread.
     */
    fun downloadBillPdf(invoiceId: String) = SingleMap(
        MessageFormat.retry(
            0L,
            SingleObserveOn(
                api
                    .downloadBill(invoiceId)
                    .subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread(),
            ),
        ),
        ListOrResponseMapper(5, BillsRepositoryDownloadBillPdf1),
    )

    /**
     * Builds the request from false, amount, the api client id (not converted to a string here,
     * unlike in getBills) and invoiceId, in that order. The order must match BillPaymentRequest's
     * constructor parameters.
     */
    fun payBill(amount: String, invoiceId: String): Single<BillPaymentResponse> {
        return api
            .setBillPaymentRequest(
                BillPaymentRequest(
                    false,
                    amount,
                    ApiConfig.getApiClientId(),
                    invoiceId,
                ),
            )
            .compose(IoMainSingleTransformer(0L))
    }

    /**
     * Turns automatic payment of bills by the given payment type on or off.
     */
    fun autoDebit(type: String?, enabled: Boolean): Single<AutoDebitResponse> =
        api.updateAutoDebit(AutoDebitRequest(type, enabled)).compose(IoMainSingleTransformer(0L))

    /**
     * Unlike the other calls, this one skips MessageFormat.retry and SingleObserveOn.
     */
    fun creditCapBillPayNowSet(invoiceId: String) = SingleMap(
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.setCreditCap(invoiceId)),
        ListOrResponseMapper(3, BillsRepositoryCreditCapBillPayNowSet1),
    )

    /**
     * The bills, read for their credit cap: its summary is what a pay-now sheet shows.
     */
    fun getBillsCapPayload() = getBills()

    /**
     * Sends a carrier billing toggle's body to the au service toggle; the answer is the action to
     * run next.
     */
    fun enableCarrierBilling(body: Any): Single<Action> =
        api.toggleAuService(body).compose(IoMainSingleTransformer(0L))
}
