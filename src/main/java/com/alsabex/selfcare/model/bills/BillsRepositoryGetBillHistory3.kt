/*
 * Identity mapping that returns the given BillItem unchanged.
 */
package com.alsabex.selfcare.model.bills

object BillsRepositoryGetBillHistory3 :
    Function1<BillItem, BillItem> {
    override fun invoke(p1: BillItem): BillItem {
        return p1
    }
}
