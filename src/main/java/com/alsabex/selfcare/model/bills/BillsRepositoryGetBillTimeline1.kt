/*
 * Turns one bills timeline response into an ordered list of UI items. Each section is a one-item
 * Observable of the same response, put through a predicate and then, if it passes, a mapper, so it
 * emits zero or one item; the predicate guards the mapper's non-null assertions. The sections are
 * concatenated in declaration order and collected into a list, and the past-bills history item is
 * appended last. The returned Single is not subscribed here, so no predicate or mapper runs until
 * the caller subscribes, and each subscription runs them all again.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.util.DelayErrorIoMainObservableTransformer
import io.reactivex.Observable

class BillsRepositoryGetBillTimeline1(private val repository: BillsRepository) :
    Function1<BillsTimelineResponse, Any> {
    override fun invoke(p1: BillsTimelineResponse): Any {
        // concatDelayError subscribes to the sources one after another, so the item order matches
        // this list, and an exception from one mapper is held back until later sections have
        // emitted. Example: with only banner and email present, the result is [BillsBannerItem,
        // BillsEmailItem].
        val apiBillsObservations = Observable.concatDelayError(
            listOf(
                //Suspension Bills Item
                Observable.just(p1)
                    .filter(BillsRepositoryGetSuspensionBanner1)
                    .map(BillsRepositoryGetSuspensionBanner2),

                //Outstanding Bill item
                Observable.just(p1)
                    .filter(BillsRepositoryGetBillOutStandingType1)
                    .map(BillsRepositoryGetBillOutStandingType2),

                //Pay Pending
                Observable.just(p1)
                    .filter(BillsRepositoryGetPayPendingData1)
                    .map {
                        // Reads the captured p1 rather than the emitted value; both are the same
                        // response object.
                        val billDetails = p1.pendingBill?.billDetails
                        // label prefers billDetails.total formatted with format(true), then
                        // billDetails.title, and is "" when billDetails is null; billId and
                        // reference also fall back to "", while dueDate, status, description and
                        // action can stay null.
                        PendingBillItem(
                            billId = billDetails?.title ?: "",
                            label = billDetails?.let { it.total?.format(true) ?: it.title }
                                ?: "",
                            dueDate = p1.pendingBill?.paymentOptions?.cvs?.title,
                            status = p1.pendingBill?.paymentOptions?.creditCard?.title,
                            description = p1.pendingBill?.paymentOptions?.addCreditCard?.title,
                            reference = p1.pendingBill?.message ?: "",
                            action = p1.pendingBill?.helpButton?.action
                        )
                    },

                //Credit Cap Bill
                Observable.just(p1)
                    .filter(BillsRepositoryGetBillCreditBillType1)
                    .map(BillsRepositoryGetBillCreditBillType2),

                //Banner Bill item
                Observable.just(p1)
                    .filter(BillsRepositoryGetBillBannerType1)
                    .map(BillsRepositoryGetBillBannerType2),

                //First Bills Item
                Observable.just(p1)
                    .filter(BillsRepositoryGetFirstBillInfo1)
                    .map(BillsRepositoryGetFirstBillInfo2),

                //Current Bill -> Header
                Observable.just(p1)
                    .filter(BillsRepositoryGetCurrentBillHeaderType1)
                    .map(BillsRepositoryGetCurrentBillHeaderType2),

                //Current Bill -> List Item
                Observable.just(p1)
                    .filter(BillsRepositoryGetCurrentBillListItemType1)
                    .map(BillsRepositoryGetCurrentBillListItemType2),

                //Current Bill -> Footer
                Observable.just(p1)
                    .filter(BillsRepositoryGetCurrentBillFooterType1)
                    .map(BillsRepositoryGetCurrentBillFooterType2),

                //Upcoming Bill
                Observable.just(p1)
                    .filter(BillsRepositoryGetUpComingBillAmount1)
                    .map(BillsRepositoryGetUpComingBillAmount2),

                //Carrier Billing Status
                Observable.just(p1)
                    .filter(BillsRepositoryGetCarrierBillingType1)
                    .map(BillsRepositoryGetCarrierBillingType2),

                //Instant Bill item
                Observable.just(p1)
                    .filter(BillsRepositoryGetInstantCharges1)
                    .map(BillsRepositoryGetInstantCharges2),

                //Bill Payment
                Observable.just(p1)
                    .filter(BillsRepositoryGetBillPaymentType1)
                    .map(BillsRepositoryGetBillPaymentType2),

                //AU Service Billing Status
                Observable.just(p1)
                    .filter(BillsRepositoryGetAUServiceType1)
                    .map(BillsRepositoryGetAUServiceType2),

                //Email
                Observable.just(p1)
                    .filter(BillsRepositoryGetBillEmailType1)
                    .map(BillsRepositoryGetBillEmailType2),

                //Usage Logs
                Observable.just(p1)
                    .filter(BillsRepositoryGetUsageLogs1)
                    .map { UsageLogsItem(p1.usageLogs!!) },

                //Bill History -> Header
                Observable.just(p1)
                    .filter(BillsRepositoryGetHeaderItem1)
                    .map { HeaderItem(p1.pastBills?.header ?: "") },

                //Timeline OnPageLoadError to show Error component in the UI
                Observable.just(p1)
                    .filter(BillsRepositoryGetOnPageLoadError1)
                    .map(BillsRepositoryGetOnPageLoadError2)
            )
        ).compose(DelayErrorIoMainObservableTransformer()).toList()

        // History is built on its own with the same filter-and-map pattern, giving zero or one
        // item. The header above needs a non-empty list, but this item needs only a non-null one,
        // so an empty list yields a history item with no header.
        val historyObservables = Observable.just(p1)
            .filter(BillsRepositoryGetBillHistory1)
            .map(BillsRepositoryGetBillHistory2)
            .map(BillsRepositoryGetBillHistory3)
            .toList()

        // flatMap waits for the section list, then appends the history items, so history always
        // comes after every other item, including the page-load error item.
        return apiBillsObservations.flatMap { apiItems ->
            historyObservables.map { historyItems ->
                apiItems.addAll(historyItems)
                apiItems
            }
        }
    }
}
