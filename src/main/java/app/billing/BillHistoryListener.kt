/*
 * Callback contract for handing a loaded BillHistoryModel to its implementer.
 */
package app.billing

import com.alsabex.api.model.account.BillHistoryModel

interface BillHistoryListener {
    fun onBillHistory(billHistoryModel: BillHistoryModel)
}
