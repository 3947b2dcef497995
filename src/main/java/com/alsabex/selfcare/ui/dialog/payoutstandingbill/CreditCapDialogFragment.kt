/*
 * Shows a bottom sheet that asks the user to confirm paying a credit cap amount. In onViewCreated
 * it asks the view model to refresh. It then observes creditCap to fill in the description, the
 * total and the two buttons, and observes isLoading to switch between the progress bar and the
 * content. Tapping the confirm button goes through onPayClick, which records the click, calls
 * payCreditCap, animates the button and makes the sheet non-cancelable. Results come back on two
 * Rx subjects: errorSubject and loadingSubject. Each one dismisses the sheet and passes a popup
 * Action to the attached ActionListener. These subscriptions are held in a CompositeDisposable
 * that is cleared in onDestroyView.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.dialog2.SafeBottomSheetDialog
import app.dispatch2.ActionListener
import app.referral.PaymentSummary
import tracking.ClickTracker
import app.user.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.util.UsageFormatter
import com.google.android.material.textfield.TextInputLayout
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper

class CreditCapDialogFragment : SafeBottomSheetDialog() {

    /**
     * Set from the host context in onAttach; it stays null when the host is not an ActionListener,
     * and then the ?. calls skip the popup callbacks.
     */
    var listener: ActionListener? = null

    private val viewModel by viewModel<CreditCapViewModel>()
    /**
     * Resolved from Koin the first time it is used, which is inside the creditCap observer, where
     * its msisdn goes into the confirmation message.
     */
    private val dataService by lazy { get<UserPreferences>() }

    /**
     * The subscriptions made for the current view, cleared when it is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing ClassCastException when the host does not implement
        // ActionListener.
        listener = context as? ActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, so it goes here rather than in
        // onViewCreated.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the inflated view to its own window.
        return inflater.inflate(
            R.layout.bottom_sheet_pay_outstanding_bill_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load data here..
        viewModel.refresh(false)

        //hide the month picker
        this.view?.findViewById<TextInputLayout>(R.id.dialog_month_picker)?.visibility = View.GONE

        //set dialog title
        this.view?.findViewById<TextView>(R.id.dialog_title)?.text =
            getString(R.string.paynow_dashboard_current_dialog_title)

        //set description
        this.view?.findViewById<TextView>(R.id.dialog_description)?.text =
            ""

        // Each emission rebinds the texts and click listeners; the cast expects the LiveData value
        // to be a PaymentSummary, whose amount and totalCost are formatted as prices.
        viewModel.creditCap.observe(viewLifecycleOwner, Observer {
            (it as PaymentSummary).let { paymentSummary ->
                this.view?.findViewById<TextView>(R.id.dialog_description)?.text =
                    getString(
                        R.string.pay_now_confirmation_message,
                        UsageFormatter.formatPrice(paymentSummary.amount), dataService.msisdn
                    )

                //set cancel button/image click
                this.view?.findViewById<ImageView>(R.id.dismiss_btn)
                    ?.setOnClickListener {
                        // Plain dismiss() still closes the sheet after onPayClick has made it
                        // non-cancelable, because that flag affects only back-press and outside
                        // taps.
                        this.dismiss()
                    }

                //set total cost
                this.view?.findViewById<TextView>(R.id.dialog_total_cost)?.text =
                    UsageFormatter.formatPrice(paymentSummary.totalCost)

                //set positive button cta click
                this.view?.findViewById<LoadingTextView>(R.id.dialog_cta)
                    ?.let { dialogCTA ->
                        dialogCTA.setText(getString(R.string.plus_confirm))
                        // Setting the listener replaces the one from any earlier emission, so a
                        // tap runs a single onPayClick.
                        dialogCTA.setOnClickListener {
                            onPayClick(this, dialogCTA, it)
                        }
                    }
            }
        })

        //handle loader
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            // While loading is true, the spinner is shown and the content container is hidden;
            // false reverses both.
            val isLoading = (it as Boolean)
            this.view?.findViewById<ProgressBar>(R.id.dialog_progress)?.visibility =
                if (isLoading) View.VISIBLE else View.GONE
            this.view?.findViewById<ConstraintLayout>(R.id.dialog_content_container)?.visibility =
                if (isLoading) View.GONE else View.VISIBLE
        })

        //handle error
        disposables.add(viewModel.errorSubject.subscribe {
            // The sheet closes first, then the error becomes a popup with one quit button and the
            // exception's title and message; if listener is null, let yields null and the elvis
            // shows the generic error toast instead.
            dismiss()
            ServiceExceptions.toServiceException(requireContext(), it).let {
                listener?.onActionResult(
                    Action(
                        type = "popup",
                        data = Action.Data(
                            popup = Action.Popup(
                                button = Action.Button(
                                    Action(
                                        type = "quit",
                                        data = null
                                    ),
                                    null
                                ),
                                title = it.title,
                                description = it.message
                            )
                        )
                    ),
                    null
                )
            } ?: ToastHelper.showMessage(
                R.string.dialog_error_message_unknown,
                this.requireContext()
            )
        })
        // Any emission here is handled as success: the sheet closes and the listener gets a popup
        // with no button, built from the dialog title and the success message.
        disposables.add(viewModel.loadingSubject.subscribe {
            dismiss()
            listener?.onActionResult(
                Action(
                    type = "popup",
                    data = Action.Data(
                        popup = Action.Popup(
                            button = null,
                            title = getString(R.string.paynow_dashboard_current_dialog_title),
                            description = getString(R.string.pay_now_success_message)
                        )
                    )
                ),
                null
            )
        })
    }

    override fun onDestroyView() {
        // clear() rather than dispose() leaves the CompositeDisposable usable, so a recreated view
        // can add new subscriptions in onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {

        const val INDEX_DEFAULT = 0

        /**
         * Takes the fragment explicitly; being inside the class, the companion can reach the
         * private viewModel.
         */
        fun onPayClick(fragment: CreditCapDialogFragment, view: LoadingTextView, event: View) {
            ClickTracker.trackClick(event)

            fragment.viewModel.payCreditCap()

            view.animateWidth(view.context)
            // Blocks back-press and outside-tap dismissal while the payment request is pending; a
            // later error or success still calls dismiss() directly.
            fragment.setCancelable(false)
        }
    }
}
