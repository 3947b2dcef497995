/*
 * Builds a form for submitting a subscription bill: the user picks a subscription from a spinner,
 * picks an invoice date in a dialog, types an amount and captures a bill image. Labels, hints and
 * spinner entries come from the injected CirclesInfiniteViewModel and are read once, when the view
 * is created. Each input change calls updateSubmitState, which keeps the submit button grey until
 * all four inputs are valid. The submit handler checks the inputs again, copies the captured image
 * to a file and passes everything to doBillSubscription before going back. The date dialog reports
 * through onActivityResult with request code 1, and captures report through BillUploadView.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alsabex.selfcare.discover.movies.ChangeObserver
import com.alsabex.selfcare.discover.movies.FragmentResultObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SwitchObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.fragment.BaseCaptureDocsFragment
import com.alsabex.selfcare.util.CallbackTextWatcher
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.FileUtils
import com.kddi.kdla.jp.R
import app.ui.binding.SubscriptionBillBinding
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import subscription.Subscription2
import tracking.ClickTracker

class SubscriptionBillFragment : BaseCaptureDocsFragment(),
    View.OnClickListener,
    View.OnTouchListener {

    lateinit var binding: SubscriptionBillBinding
    /**
     * Set only by a successful capture; updateSubmitState treats null as no bill attached.
     */
    internal var billUri: Uri? = null
    internal val viewModel by inject<CirclesInfiniteViewModel>()
    lateinit var adapter: SubscriptionSpinnerAdapter;
    /**
     * Name of the chosen spinner entry; it stays empty until a position other than 0 is picked,
     * and the submit handler rejects it while empty.
     */
    var selectedSubscription: String = ""

    override fun getInitialMessage(): String {
        return "SubscriptionBillFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.bill_waiver_title)
    }

    override fun getScreenTag(): String {
        return "SubscriptionBillFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        val context = requireContext()
        val data = ArrayList<Subscription2>()
        // Each associated entry is wrapped with its list index, so entry order fixes spinner
        // positions; if the type item or its list is null, the spinner is left empty.
        viewModel.subscriptionTypeItem.get()?.associatedItem?.forEachIndexed { index, value ->
            data.add(Subscription2(index, value))
        }
        adapter = SubscriptionSpinnerAdapter(context, data)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        with(binding) {
            val subBillInvoiceDate = subBillInvoiceDate
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                // The state is recomputed before the early return, so moving back to position 0
                // also disables submit; position 0 counts as no choice and leaves
                // selectedSubscription unchanged.
                override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                    updateSubmitState()
                    if(position == 0)
                        return
                    val selectedItem = parent?.getItemAtPosition(position) as Subscription2
                        selectedSubscription = selectedItem.name
                    spinner.setSelection(position)
                }
                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
            }

            viewModel.subscriptionDateItem.get()?.run {
                subBillInvoiceDate.hint = placeholder
                subBillTitle.text = title
                subBillHelp.text = help
            }
            viewModel.subscriptionAmountItem.get()?.run {
                subBillAmountTitle.text = title
                subBillAmountHelp.text = help
                subBillAmount.hint = placeholder
                subBillAmountPrefilled.text =  prefilled
            }
            viewModel.subscriptionBillForm.get()?.run {
                // The upload help text arrives as HTML and is shown as styled text.
                val spannedText: Spanned = Html.fromHtml(this.uploadForm.help)

                uploadHelp.text = spannedText
                uploadFooter.text = this.footer
                uploadHeader.text = this.header
                submitButton.text = this.buttonTitle
            }
            billTitle.text = viewModel.subscriptionTypeItem.get()?.title ?: ""
            subBillInvoiceDate.setOnClickListener(this@SubscriptionBillFragment)
            uploadBillLayout.setOnClickListener(this@SubscriptionBillFragment)
            spinner.setOnTouchListener(this@SubscriptionBillFragment)
            // Every keystroke in the amount field reruns the enable check.
            subBillAmount.addTextChangedListener(CallbackTextWatcher { updateSubmitState() })
            submitButton.setOnClickListener {
                // Clickability is dropped before validation and comes back only when a later
                // updateSubmitState call passes every check.
                it.isClickable = false
                var invoiceDate = subBillInvoiceDate.text.toString();
                var amount = subBillAmount.text.toString()
                    // Checks run in the order subscription, date, amount, and only the first
                    // missing value is reported in a toast.
                    if(selectedSubscription.isNullOrEmpty()){
                        android.widget.Toast.makeText(context,  "Please select subscription", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                else if (invoiceDate.isNullOrEmpty()){
                    android.widget.Toast.makeText(context,  "Please set invoice date", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                else if (amount.isNullOrEmpty()){
                    android.widget.Toast.makeText(context,  "Please set amount", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // The captured image is copied through FileUtils under the subscription_bill label
                // before the request goes to the view model, and the screen is left at once
                // without waiting for billResult.
                viewModel.doBillSubscription(invoiceDate, amount, selectedSubscription, FileUtils.copyUriToFile(requireContext(), billUri, "subscription_bill")!!)
                activity?.onBackPressed()
            }

            viewModel.run {
                // Observers are tied to the view lifecycle, so they detach when the view is
                // destroyed and do not pile up if it is recreated.
                billResult.observe(viewLifecycleOwner, FragmentResultObserver(1, this@SubscriptionBillFragment))
                progressState.observe(viewLifecycleOwner, SwitchObserver(1, this@SubscriptionBillFragment))
                errorEvent.observe(viewLifecycleOwner, ChangeObserver(2, this@SubscriptionBillFragment))
            }
        }
    }

    /**
     * Sets the button grey and unclickable, then turns it blue and clickable only if every check
     * passes: a spinner position other than DEFAULT_INDEX, a non-empty invoice date, a positive
     * numeric amount and a captured bill. For example, an amount of 0 or -5 parses but fails the
     * greater-than-zero test, and abc fails isNumeric, so all three keep the button disabled.
     */
    private fun updateSubmitState() {
        with(binding) {
            submitButton.let {
                it.isClickable = false
                val spinner = spinner
                val position = spinner.selectedItemPosition

                it.setBackgroundResource(R.drawable.button_lightgray_bg_disabled_shape_round)
                if(position == DEFAULT_INDEX){
                    return
                }
                if(subBillInvoiceDate.text.isEmpty())
                    return

                val requestedAmount = subBillAmount.text.toString()
                var bdRequestedAmount: BigDecimal? = null
                // isNumeric already rejects text that BigDecimal cannot parse, so the catch only
                // guards the constructor call.
                try {
                    if (requestedAmount.isNumeric()) {
                        bdRequestedAmount = BigDecimal(requestedAmount)
                    }
                } catch (ignored: NumberFormatException) {
                }
                if (bdRequestedAmount == null || bdRequestedAmount <= BigDecimal.ZERO) {
                    return
                }
                if (billUri == null) {
                    return
                }
                it.setBackgroundResource(R.drawable.button_blue_bg_shape_round)
                it.isClickable = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = SubscriptionBillBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns false so the spinner still gets the touch and opens, after the keyboard is hidden
     * and the amount field loses focus.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        ViewUtils.hideKeyboard(v)
        binding.subBillAmount.clearFocus()
        return false
    }

    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        ViewUtils.hideKeyboard(v)
        binding.subBillAmount.clearFocus()
        // The clicked view is matched by id; for the upload layout, findViewById on that view
        // returns the view itself, so BillUploadView looks up its icon, title and preview inside
        // it.
        when (v!!.id) {
            R.id.layout_upload_bill -> {
                val vh = BillUploadView(v.findViewById(R.id.layout_upload_bill))
                this.startCapture(vh)
            }
            R.id.sub_bill_invoice_date -> {
                val invoiceDate = binding.subBillInvoiceDate.text.toString();
                val newFragment = InvoiceDatePickerFragment()
                val args = Bundle()
                // The current date text is passed so the dialog can start from it, and target
                // request code 1 routes its answer to onActivityResult.
                args.putString("invoiceDate", invoiceDate)
                newFragment.arguments = args
                newFragment.setTargetFragment(this, 1)

                val parentFragmentManager = parentFragmentManager
                newFragment.show(parentFragmentManager, "SubscriptionBillInvoiceDateDialog")
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK return before any dispatch, so they never reach the
        // superclass either.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                // A missing extra yields null, which empties the date field and leaves submit
                // disabled.
                val date = data?.getStringExtra("date_info");
                binding.subBillInvoiceDate.setText(date)
                updateSubmitState()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Receives the outcome of startCapture and updates the upload area's preview and the stored
     * bill uri.
     */
    inner class BillUploadView(layout: View) : CaptureCallback {

        val uploadIcon: ImageView = layout.findViewById(R.id.upload_icon)
        val uploadTitle: TextView = layout.findViewById(R.id.upload_title)
        val uploadedBillView: ImageView = layout.findViewById(R.id.uploaded_bill)

        override fun onCaptured(uri: Uri, filePath: String, result: CapturedFile) {
            uploadIcon.visibility = View.GONE
            uploadTitle.visibility = View.GONE

            uploadedBillView.visibility = View.VISIBLE
            uploadedBillView.setImageURI(uri)
            billUri = uri
            updateSubmitState()

        }

        /**
         * Only the preview is hidden; the icon and title stay as they were, and billUri keeps any
         * earlier capture, so a bill captured before still counts toward enabling submit.
         */
        override fun onError(error: java.lang.Exception) {
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            uploadedBillView.visibility = View.GONE
            updateSubmitState()
        }
    }

    companion object {
        /**
         * Spinner position treated as no subscription chosen.
         */
        const val DEFAULT_INDEX = 0
    }
}

/** Whether the text reads as a decimal number, as the amount field takes it. */
private fun String.isNumeric() = toBigDecimalOrNull() != null
