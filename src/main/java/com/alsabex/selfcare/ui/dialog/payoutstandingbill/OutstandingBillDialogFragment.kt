/*
 * Shows a bottom sheet where the user picks a billing month from a dropdown and pays that bill.
 * onViewCreated starts the bill history load, wires the dismiss and pay buttons, and binds
 * LiveData from PayOutstandingBillViewModel to the view lifecycle. It subscribes to the view
 * model's Rx error and pay-event streams through a CompositeDisposable that onDestroyView clears.
 * Both of those streams dismiss the sheet and hand a popup action to the hosting context when it
 * implements ActionListener.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.commonui.views.LoadingTextView
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import app.dialog2.SafeBottomSheetDialog
import app.dispatch2.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper
import tracking.ClickTracker
import android.text.InputType

public class OutstandingBillDialogFragment : SafeBottomSheetDialog()
{
    private var actionListener: ActionListener? = null
    internal val viewModel: PayOutstandingBillViewModel by viewModel()
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The cast yields null when the host does not implement ActionListener; pay events are
        // then dropped and errors fall back to a toast.
        this.actionListener = context as? ActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // A style of 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        this.setStyle(0, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View
    {
        return inflater.inflate(R.layout.bottom_sheet_pay_outstanding_bill_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val viewModel: PayOutstandingBillViewModel = this.viewModel
        // Runs on every view creation, so a recreated view reloads the history.
        viewModel.loadBillHistory()
        val root: View? = this.getView()
        if (root != null)
        {
            val dismissButton: ImageView? = root.findViewById<ImageView>(R.id.dismiss_btn)
            if (dismissButton != null)
            {
                dismissButton.setOnClickListener { this.dismiss() }
            }
        }

        val contentRoot: View? = this.getView()
        if (contentRoot != null)
        {
            val ctaButton: LoadingTextView? = contentRoot.findViewById<LoadingTextView>(R.id.dialog_cta)
            if (ctaButton != null)
            {
                ctaButton.setOnClickListener { clickedView -> onPayNowClick(this, ctaButton, clickedView) }
            }
        }

        // months is built in the same order as bills, so a dropdown position maps back to its
        // bill; with bills for two months, tapping position 1 selects the second bill.
        viewModel.billHistory.observe(this.getViewLifecycleOwner()) { bills ->
            val context: Context = this.requireContext()
            val months = ArrayList<String>()
            for (bill in bills)
            {
                months.add(bill.month)
            }
            val adapter = ArrayAdapter(context, android.R.layout.simple_expandable_list_item_1, months)
            val dropdown: AutoCompleteTextView? =
                    this.getView()?.findViewById<AutoCompleteTextView>(R.id.monthDropdownList)
            if (dropdown != null)
            {
                dropdown.setAdapter(adapter)
                dropdown.setOnItemClickListener { _, _, position, _ -> viewModel.selectBill(bills[position]) }
                // Selection only, no keyboard input
                dropdown.inputType = InputType.TYPE_NULL
            }
        }
        // The emitted value is ignored: any emission hides the spinner and reveals the content.
        viewModel.isLoading.observe(this.getViewLifecycleOwner()) {
            val progress: ProgressBar? = this.getView()?.findViewById<ProgressBar>(R.id.dialog_progress)
            progress?.visibility = View.GONE
            val content: ConstraintLayout? =
                    this.getView()?.findViewById<ConstraintLayout>(R.id.dialog_content_container)
            content?.visibility = View.VISIBLE
        }
        // The sheet is dismissed before the failure is shown as a popup built from the
        // ServiceException's title and message, with a single quit button.
        disposables.add(viewModel.errorSubject.subscribe { error ->
            this.dismiss()
            val serviceException = ServiceExceptions.toServiceException(this.requireContext(), error)
            this.actionListener?.let { listener ->
                val popup = Action.Popup(Action.Button(Action("quit", null), null), serviceException.title,
                        serviceException.message)
                listener.onActionResult(Action("popup", Action.Data(popup = popup)), null)
            } ?: ToastHelper.showToast(R.string.dialog_error_message_unknown, this.requireContext())
        })
        // The popup content comes from the event itself, so the view model decides what the user
        // sees after paying.
        disposables.add(viewModel.payEvents.subscribe { event ->
            this.dismiss()
            this.actionListener?.onActionResult(Action("popup", event.popupData), null)
        })
        // Only the text changes; formatting of the amount is done in the view model.
        viewModel.formattedAmount.observe(this.getViewLifecycleOwner()) { amount ->
            val totalCost: TextView? = this.getView()?.findViewById<TextView>(R.id.dialog_total_cost)
            totalCost?.text = amount
        }
    }

    override fun onDestroyView()
    {
        // clear() rather than dispose() keeps the CompositeDisposable usable when the view is
        // created again for the same fragment.
        disposables.clear()
        super.onDestroyView()
    }

    public companion object
    {
        public val REQUEST_CODE: Int = 0
        const val REQUEST_CODE_UNUSED = 0

        /** The pay button's tap (also cadapters.ClickHandler 8). */
        fun onPayNowClick(fragment: OutstandingBillDialogFragment, ctaButton: LoadingTextView, clickedView: View) {
            // The tap is tracked even when no bill has been selected.
            ClickTracker.trackClick(clickedView)
            val bill = fragment.viewModel.selectedBill.value
            // With no month chosen yet, the tap does nothing further.
            if (bill != null)
            {
                // Pay the selected bill and keep the dialog open until the request finishes
                fragment.viewModel.payOutstandingBill(bill)
                // Runs after the request starts, so the button animates while the payment is in
                // flight.
                ctaButton.animateWidth(ctaButton.context)
                // Back presses and outside taps stop closing the sheet; only the dismiss button
                // and the error and pay-event handlers still call dismiss.
                fragment.isCancelable = false
            }
        }
    }
}
