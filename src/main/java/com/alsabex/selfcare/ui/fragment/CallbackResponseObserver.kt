/*
 * Reports the outcome of a support callback request. Success shows a confirmation toast, stores
 * the current time under "callback_timestamp_key" and refreshes the callback list item. Failure
 * shows an error toast. Both paths end by dismissing the progress dialog.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.ProgressDialog
import android.widget.Toast
import reactive.BaseObserver
import model.ZendeskSupportResponse
import com.kddi.kdla.jp.R

class CallbackResponseObserver(val fragment: SupportFragment, val progressDialog: ProgressDialog) : BaseObserver<ZendeskSupportResponse>() {

    override fun onNext(response: ZendeskSupportResponse) {
        Toast.makeText(fragment.activity, fragment.getString(R.string.support_callback_toast_text), Toast.LENGTH_LONG).show()
        fragment.appPreferences?.putLong2("callback_timestamp_key", System.currentTimeMillis())
        fragment.listAdapter?.refreshCallbackItem()
        progressDialog.dismiss()
    }

    override fun onError(e: Throwable) {
        Toast.makeText(fragment.activity, fragment.getString(R.string.support_callback_toast_fail_text), Toast.LENGTH_LONG).show()
        progressDialog.dismiss()
    }

}
