/*
 * Turns an ActionModel into an Observable that emits each entry of its bills list, one item per
 * bill.
 */
package com.alsabex.selfcare.ui.dialog

import app.referral.ActionModel
import io.reactivex.Observable

internal object OutstandingBillsMapper : (ActionModel) -> Observable<*> {
    override fun invoke(billHistoryContainer: ActionModel): Observable<*> {
        return Observable.fromIterable(billHistoryContainer.bills)
    }
}
