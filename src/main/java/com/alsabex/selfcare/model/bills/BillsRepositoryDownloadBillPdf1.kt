/*
 * Converts a bill download response into a BillFileModel holding the PDF's name, format and
 * content; when pdf is null, all three are null.
 */
package com.alsabex.selfcare.model.bills

import billing.model.BillDownloadResponse
import com.alsabex.api.model.account.BillFileModel

object BillsRepositoryDownloadBillPdf1:
    Function1<BillDownloadResponse, BillFileModel> {
    override fun invoke(p1: BillDownloadResponse): BillFileModel {
        return BillFileModel(
            p1.pdf?.name,
            p1.pdf?.format,
            p1.pdf?.content
        )
    }
}
