/*
 * Shows the bills passed in the fragment arguments as a list, and turns the shared
 * BillsViewModel's LiveData into dialogs, downloads and screens. Row click listeners write to that
 * view model, and the observers registered in onCreate react. A selected bill id starts a PDF
 * download whose result opens a viewer, and a posted date range asks to resend the bill by email,
 * after which creditCapAmount picks a success or failure dialog. Errors, loading visibility and a
 * bill list that starts PayOutstandingBillsDialog are handled the same way. The view binding
 * exists only between onCreateView and onDestroyView, so every use of it is null-safe.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import analytics5.AnalyticsTracker
import app.dispatch2.ActionListener
import app.ui.FragmentFactory
import app.ui.binding.ListLoadingBaseBinding
import dialog.SphereDialogFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class IntlBillHistory : BaseFragment() {

    private var listener: ActionListener? = null
    private var callbacks: FragmentFactory? = null
    /**
     * Nulled in onDestroyView because the fragment can outlive its view.
     */
    private var binding: ListLoadingBaseBinding? = null
    /**
     * Handed to the adapter, so row clicks write to the same instance this fragment observes.
     */
    val viewModel by viewModel<BillsViewModel>()
    private val logger by inject<AnalyticsTracker>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun getToolbarTitle(): String = getString(R.string.bill_history_fragment_title)

    override fun getInitialMessage(): String = "Bill History"

    /**
     * Each field is set only if the host implements that interface; otherwise it stays null, and a
     * null callbacks is passed to the adapter as is.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            callbacks = context
        }
        if (context is ActionListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers use the fragment, not its view, as owner, so they live until the fragment is
        // destroyed; updates that arrive while no view exists are dropped by binding?.
        viewModel.loaderVisibility.observe(this, Observer {
            binding?.progressBar?.visibility = it
        })


        viewModel.errorEvent.observe(this, Observer {
            // The event is a flag and a throwable: the dialog shows only when the flag is true,
            // but a non-null throwable is logged in either case.
            it?.let { (newState, throwable) ->
                if (newState) {
                    val dialogContext = requireBaseContext()
                    val errorMessage = getString(R.string.dialog_error_message_unknown)
                    val errorTitle = dialogContext.getString(R.string.dialog_error_title)
                    CustomDialog.DialogConfig().apply {
                        title = errorTitle
                        message = errorMessage
                    }.show(dialogContext)
                }
                throwable?.let { logger.logException("IntlBillHistory", it) }
            }
        })


        // The click is tracked on every change, even for a null or empty id, but a download starts
        // only for a non-empty id.
        viewModel.selectedBillId.observe(this, Observer {
            logger.trackViewPdfClick()
            if (!it.isNullOrEmpty()) {
                viewModel.downloadBillPdf()
            }
        })

        viewModel.dateRange.observe(this, Observer {
            // Skips the dialog when the activity is no longer usable; strings come from context?,
            // so a detached fragment yields null texts.
            if (isActivityAlive()) {
                CustomDialog.DialogConfig().apply {
                    title = context?.getString(R.string.resnd_bill_dialog_title)
                    message = context?.getString(R.string.resnd_bill_dialog_message)
                    headerColor = R.color.ncl_toolbar_bg_color
                    titleColor = R.color.ncl_textColorPrimary
                    closeIcon = R.drawable.ic_close_dark
                    positiveText = context?.getString(R.string.yes)
                    cancelText = context?.getString(R.string.no)
                    closeIconVisible = false
                    // "Yes" sends the email request only while a range is still posted.
                    positiveBtnListener = {
                        viewModel.dateRange.value?.let { range ->
                            viewModel.billEmailRequest()
                        }
                    }
                    // "No" just closes the dialog.
                    cancelBtnListener = {}
                }.show(context)
            }
        })

        viewModel.creditCapAmount.observe(this, Observer {
            // A null value is ignored; 0 shows the success message, and any other value, such as
            // 3, shows the failure message.
            it?.let {
                when (it) {
                    0 -> {
                        DialogHelper.showResDialog(
                            R.string.resnd_bill_dialog_title,
                            requireActivity(),
                            R.string.resend_bill_success_message
                        ).show()
                    }

                    else -> {
                        DialogHelper.showResDialog(
                            R.string.resnd_bill_dialog_title,
                            requireActivity(),
                            R.string.resend_bill_failed_message
                        ).show()
                    }
                }
            }
        })

        // Any non-null value launches PayOutstandingBillsDialog; the list contents are not passed,
        // only the extras below.
        viewModel.billHistoryList.observe(this, Observer {
            run {
                it?.let {
                    Intent(activity, PayOutstandingBillsDialog::class.java).apply {
                        val extras = linkedMapOf<String, Any>("register_listener" to true)
                        for (key in extras.keys) {
                            val value = extras[key]
                            // The Serializable check runs first, and the true flag under
                            // "register_listener" already passes it.
                            if (value is Serializable) {
                                putExtra(key, value)
                                continue
                            }
                            if (extras[key] is String) {
                                putExtra(key, value as String)
                                continue
                            }
                            if (extras[key] is Boolean) {
                                putExtra(key, value as Boolean)
                            }
                        }
                    }.run {
                        // 7717 is the request code that identifies this launch's result.
                        startActivityForResult(this, 7717)
                    }
                }
            }
        })

        viewModel.billFile.observe(this, Observer { billFileModel ->
            billFileModel?.let {
                // Opens the downloaded file with its reported format; a null model does nothing.
                MiscUtils.openBillPdf(requireActivity(), billFileModel.fileFormat, billFileModel.file)
            }
        })

        viewModel.uiState.observe(this, Observer{ state ->
            if(state is BillsViewModel.UiState.Error){
                SphereDialogFragment.DialogBuilder.make {
                    this.title =
                        state.title ?: getString(R.string.oops)
                    this.description =
                        state.message ?: getString(R.string.data_loading_error_message_title)
                    this.positiveButton = getString(R.string.close)
                }.show(parentFragmentManager, "SphereDialogFragment")
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here, because the fragment manager adds the returned root itself.
        binding = ListLoadingBaseBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the list under "bill_history"; if it is missing, no adapter is set and the list
        // stays empty.
        val billHistoryList = arguments?.getParcelableArrayList<BillsTimelineResponse.Bills>("bill_history")?.toList()

        billHistoryList?.let {
            val adapter = BillHistoryAdapter(it, requireActivity(), viewModel, callbacks, true)
            binding?.recyclerView?.apply {
                layoutManager = LinearLayoutManager(this@IntlBillHistory.context, RecyclerView.VERTICAL, false)
            }
            // A new binding is inflated for each view, so the divider is not added twice to the
            // same RecyclerView.
            binding?.recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            binding?.recyclerView?.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getScreenTag(): String {
        return "IntlBillHistory"
    }

    companion object{
        object Factory{
            /**
             * Callers should put the bill list under "bill_history" in the bundle, or the screen
             * shows nothing.
             */
            fun newInstance(arguments: Bundle?) = IntlBillHistory().apply { this.arguments = arguments }
        }
        const val INITIAL_STATE = 0

    }
}
