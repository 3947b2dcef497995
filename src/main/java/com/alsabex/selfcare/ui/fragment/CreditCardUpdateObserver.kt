/*
 * Handles the server reply to a credit card update for CreditCardFragment. A successful body is
 * parsed as JSON. An error message or an unexpected status is written to the fragment's errorTitle
 * and errorMessage and passed to CreditCardFragment.loadDelayed. Otherwise a LogActionRunnable is
 * posted 800 ms later with the card's last four digits and pay type. A parse failure and an
 * onError call both end in the same generic request error.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.TextUtils
import reactive.BaseObserver
import com.alsabex.api.http.exception.BaseApiException
import com.kddi.kdla.jp.R
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class CreditCardUpdateObserver(private val fragment: CreditCardFragment) :
        BaseObserver<Response<*>>() {

    override fun onNext(response: Response<*>) {
        try {
            // A detached fragment, a failed HTTP code or an empty body is dropped without any
            // message or runnable.
            if (!fragment.isActivityDetached && response.isSuccessful && response.body() != null) {
                // A body that is not a ResponseBody fails this cast, and invalid JSON fails on the
                // next line. Both land in the catch block below.
                val responseBody = (response.body()!! as ResponseBody).string()
                val json = JSONObject(responseBody)

                val id = json.optInt("id")
                val accountNumber = json.optString("account_number")
                val refNum = json.optString("ref_num")
                val amount = json.optDouble("amount")
                val status = json.optString("status")
                val bank = json.optString("bank")
                val payType = json.optString("paytype")
                val tmCurrency = json.optString("tm_currency")
                val tmApprovalCode = json.optString("tm_approval_code")
                val tmBankResponse = json.optString("tm_bank_response")
                val recurrentToken = json.optString("recurrent_token")
                val tmCcLast4Digit = json.optString("tm_cc_last4_digit")
                val tmErrorMessage = json.optString("tm_error_message")


                val tmError = json.optString("tm_error")
                val cancellationTmBankResponse = json.optString("cancellation_tm_bank_response")
                val cancellationTmApprovalCode = json.optString("cancellation_tm_approval_code")
                val cancellationTmErrorMessage = json.optString("cancellation_tm_error_message")
                val cancellationTmError = json.optString("cancellation_tm_error")
                val createdAt = json.optString("created_at")
                val updatedAt = json.optString("updated_at")
                val mobileNumber = json.optString("mobile_number")


                // The literal text "null" counts as no message. A non-empty message takes priority
                // over status. Otherwise any status other than "cancelled" or "updated_elitecore"
                // is an error: for example, status "pending" with no message sets the cancel error
                // message. If neither branch runs, the check below reads whatever errorMessage the
                // fragment already holds.
                if (!TextUtils.isEmpty(tmErrorMessage) && (tmErrorMessage != "null")) {
                    fragment.errorMessage = tmErrorMessage
                    fragment.errorTitle = fragment.getString(R.string.credit_card_update_error_title)
                } else if (status != "cancelled" && status != "updated_elitecore") {
                    fragment.errorMessage = fragment.getString(R.string.credit_card_update_cancel_error_message)
                    fragment.errorTitle = fragment.getString(R.string.credit_card_update_error_title)
                }
                // Without a callback nothing is shown or logged, even when an error was recorded.
                if (fragment.callback != null) {
                    if (!TextUtils.isEmpty(fragment.errorMessage)) {
                        CreditCardFragment.loadDelayed(fragment, fragment.errorMessage, fragment.errorTitle)
                    } else {
                        fragment.mainHandler.postDelayed(
                                LogActionRunnable(fragment, tmCcLast4Digit, payType),
                                800L
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.errorTitle = fragment.getString(R.string.credit_card_update_request_error_title)
            fragment.errorMessage = fragment.getString(R.string.credit_card_update_request_error_message) + " "
            if (fragment.callback != null) {
                CreditCardFragment.loadDelayed(fragment, fragment.errorMessage, fragment.errorTitle)
            }
        }
    }

    override fun onError(e: Throwable) {
        // Returns before touching the fragment once its activity is detached. Every other error
        // gets the same generic title and message.
        if (fragment.isActivityDetached) {
            return
        }
        val error = e as? BaseApiException
        if (fragment.callback != null) {
            fragment.errorTitle = fragment.getString(R.string.credit_card_update_request_error_title)
            fragment.errorMessage = fragment.getString(R.string.credit_card_update_request_error_message) + " "
            CreditCardFragment.loadDelayed(fragment, fragment.errorMessage, fragment.errorTitle)
        }
    }
}
