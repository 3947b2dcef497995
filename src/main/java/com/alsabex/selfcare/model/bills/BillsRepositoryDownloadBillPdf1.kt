package com.alsabex.selfcare.model.bills

import billing.PdfResponse
import com.alsabex.api.model.account.BillFileModel

object BillsRepositoryDownloadBillPdf1:
    Function1<PdfResponse, BillFileModel> {
    /**
     * A missing pdf leaves content, format and name all null instead of failing.
     */
    override fun invoke(p1: PdfResponse): BillFileModel {
        return BillFileModel(
            p1.pdf?.content,
            p1.pdf?.format,
            p1.pdf?.name
        )
    }
}
