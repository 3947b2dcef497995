/*
 * A popup activity for paying the current bill, driven by intent extras. `onCreate` reads the bill
 * id, amount, title and subtitle, and attaches the pay listener only when the id is non-empty and
 * the amount is positive. `submitPayment` locks the button and calls `BillsRepository.payBill` on
 * the io scheduler, observing the result on the main thread. A status of 0 finishes with result
 * 1906, any other status finishes with 1907 plus an error title and message, and a stream error
 * sets 1907 with a converted exception extra. The subscription is held in `disposables`, which
 * `onDestroy` clears, and the tracing calls wrap `onCreate` and the start/stop callbacks.
 */
package com.alsabex.selfcare.ui.dialog

import tracking.ClickTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher as DispatchingClickListener
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.help.MultiActionClickListener
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import io.reactivex.internal.operators.single.SingleObserveOn
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Instrumented
@OptIn(KoinInternalApi::class)
class CurrentBillPayDialog : AppCompatActivity(), TraceFieldInterface {

        /**
         * `submitButton` and `progressBar` are assigned in `onCreate` and read by `submitPayment`,
         * so a payment cannot be submitted before `onCreate` has run.
         */
        lateinit var submitButton: TextView
        lateinit var progressBar: ProgressBar
        /**
         * Used by `submitPayment` when a failed response lacks its own title or message.
         */
        lateinit var genericErrorMessage: String
        lateinit var genericErrorTitle: String
        // Resolved lazily from the dependency container
        private val billService : BillsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                getKoinScope().get(BillsRepository::class, null, null) as BillsRepository
        }
        /**
         * Holds the payment subscription so `onDestroy` can dispose it, stopping delivery of a
         * late response to a destroyed activity.
         */
        private val disposables = CompositeDisposable()

        override fun onCreate(savedInstanceState: Bundle?) {
                // `enterMethod` is paired with the `exitMethod` call at the end of `onCreate`.
                TraceMachine.startTracing("CurrentBillPayDialog")
                TraceMachine.enterMethod(null, "CurrentBillPayDialog#onCreate", null)
                super.onCreate(savedInstanceState)
                setContentView(R.layout.layout_current_bill_pay_popup)

                genericErrorMessage = getString(R.string.dialog_error_message_unknown)
                genericErrorTitle = getString(R.string.dialog_error_title)
                val closeButton = findViewById<TextView>(R.id.close)
                submitButton = findViewById<TextView>(R.id.btn_done)
                progressBar = findViewById<ProgressBar>(R.id.progress)
                val header = findViewById<TextView>(R.id.header)
                val subtitle = findViewById<TextView>(R.id.subtitle_text)
                val bottomText = findViewById<TextView>(R.id.bottom_text)
                val bodyText = findViewById<TextView>(R.id.body_text)

                // The id sits in a shared `ObjectRef` holder; `submitPayment` reads `element` from
                // the same holder at click time.
                val billId = Ref.ObjectRef<String?>()
                var amount: Currency? = null
                val extras = intent.extras

                // Without extras, the id stays null and the amount stays null, so the pay button
                // never gets a listener.
                if (extras != null) {
                        billId.element = extras.getString("bill_Id")
                        extras.getString("bill_Id")
                        amount = extras.getParcelable("bill_amount")
                        header.text = extras.getString("popup_title")
                        subtitle.text = extras.getString("popup_subtitle")
                        bodyText.text = getString(R.string.current_bill_pay_dialog_body)
                }

                closeButton.setOnClickListener(DispatchingClickListener(6, this))

                // A missing amount becomes zero and fails the positive check below; for example,
                // 12.50 passes and is sent as "12.50", because `toPlainString` avoids exponent
                // notation.
                val amt = amount?.value() ?: BigDecimal.ZERO

                // Both conditions are required; otherwise the submit button keeps no click
                // listener at all.
                if (!billId.element.isNullOrEmpty() && amt.compareTo(BigDecimal.ZERO) > 0) {
                        submitButton.setOnClickListener(MultiActionClickListener(1, this, amt.toPlainString(), billId))
                }

                bottomText.setOnClickListener((ViewClickDispatcher(6, this)))
                TraceMachine.exitMethod()
        }

        override fun _nr_setTrace(trace: Trace) {}

        override fun onDestroy() {
                // Disposes only when at least one subscription was added.
                if (disposables.size() > 0) { disposables.dispose() }
                super.onDestroy()
        }

        override fun onStart() {
                super.onStart()
                // Reports activity start and stop to the New Relic `ApplicationStateMonitor`.
                ApplicationStateMonitor.getInstance().activityStarted()
        }

        override fun onStop() {
                super.onStop()
                ApplicationStateMonitor.getInstance().activityStopped()
        }

        companion object {
                const val NO_FLAGS = 0

                // Pay button handler: shows progress, locks the button and submits the payment
                @JvmStatic
                fun submitPayment(dialog: CurrentBillPayDialog, amt: String, billId: Ref.ObjectRef<String?>, view: View) {
                        ClickTracker.trackClick(view)
                        // The button is dimmed and disabled before the request, which blocks
                        // repeat taps until the activity finishes.
                        dialog.progressBar.visibility = View.VISIBLE
                        dialog.submitButton.alpha = 0.5f
                        dialog.submitButton.isEnabled = false

                        // The `!!` throws if the holder is empty; `onCreate` only creates the
                        // listener that carries this holder when the id is non-empty.
                        val request = dialog.billService.payBill(amt, billId.element!!).subscribeOn(Schedulers.io())
                        val observer = ObservableUtils.subscribe(SingleObserveOn(request, AndroidSchedulers.mainThread()),
                                { result ->
                                        if(result.statusCode()?.compareTo(0) == 0){
                                                val activity: Activity = dialog
                                                val resultCode = 1906
                                                val data: Pair<String, String>? = null
                                                activity.runOnUiThread(FinishWithResultTask(resultCode, dialog, data))
                                        }else{
                                                val activity: Activity = dialog
                                                val resultCode = 1907
                                                // Each field falls back independently; for example,
                                                // a null title with the message "Card declined"
                                                // yields (`genericErrorTitle`, "Card declined").
                                                val data = Pair(result.errorTitle() ?: dialog.genericErrorTitle, result.errorMessage() ?: dialog.genericErrorMessage)
                                                activity.runOnUiThread(FinishWithResultTask(resultCode, dialog, data))
                                        }
                                },
                                { throwable: Throwable ->
                                        val activity: Activity = dialog
                                        // Stream errors skip `FinishWithResultTask`, setting the
                                        // result directly with the exception converted by
                                        // `ServiceExceptions` under the "result_throwable" extra,
                                        // then finishing.
                                        activity.setResult(1907, Intent().putExtra("result_throwable", ServiceExceptions.toServiceException(activity, throwable)))
                                        activity.finish()
                                }, 3L)

                        // Registered here so `onDestroy` can dispose the pending payment.
                        dialog.disposables.add(observer)
                }
        }
}
