/*
 * Wires the layout's type spinner, two day fields and send button to a Koin view model. The picks
 * go into its LiveData, and its canSubmit and progressState drive the button and the progress bar.
 * Its Rx streams open the confirmation dialog, send the request again or show an error toast.
 * Those subscriptions live in a CompositeDisposable that is cleared along with the view.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import com.google.android.material.datepicker.MaterialDatePicker
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The usage-logs screen (deep link usage-logs, 30003): the kind of records and the days they span.
 * Sending asks the server to email the records; the dialog then shows what was asked for.
 */
class UsageLogsFragment : BaseFragment() {

    private val model: UsageLogsViewModel by viewModel()
    /**
     * Holds the view's Rx subscriptions. They are cleared in onDestroyView so that a recreated
     * view does not stack a second set of listeners.
     */
    private val disposables = CompositeDisposable()

    override fun getScreenTag(): String? = "UsageLogsFragment"
    override fun getInitialMessage(): String? = "UsageLogsFragment"

    fun getViewModel(): UsageLogsViewModel = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_usage_logs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val types = view.findViewById<Spinner>(R.id.usage_type)
        types.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
            UsageLogsRequest.UsageType.values().map { getString(it.label) })
        types.onItemSelectedListener = UsageTypeSelectionListener(this)
        bindDate(view.findViewById(R.id.usage_start), model.startDate::setValue)
        bindDate(view.findViewById(R.id.usage_end), model.endDate::setValue)
        val send = view.findViewById<Button>(R.id.usage_send)
        send.setOnClickListener { model.sendEmail() }
        model.canSubmit.observe(viewLifecycleOwner) { send.isEnabled = it }
        // The value is applied directly as a visibility, so progressState must carry View.VISIBLE,
        // INVISIBLE or GONE.
        model.progressState.observe(viewLifecycleOwner) { view.findViewById<ProgressBar>(R.id.usage_progress).visibility = it }
        disposables.add(model.emailSent.subscribe { showRequested() })
        // Each refreshSubject emission sends the email request again, with whatever type and days
        // the model holds at that moment.
        disposables.add(model.refreshSubject.subscribe { model.sendEmail() })
        disposables.add(model.errors.subscribe { Toast.makeText(requireContext(), R.string.usage_logs_error, Toast.LENGTH_LONG).show() })
    }

    /** A tap on the day opens the date picker; the picked day is shown and kept in the view model. */
    private fun bindDate(day: TextView, keep: (Long?) -> Unit) {
        day.setOnClickListener {
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.addOnPositiveButtonClickListener(FunctionObserver { selection ->
                keep(selection as Long?)
                // The selection is the picked day in milliseconds since the epoch, or null.
                // updateCanSubmit runs after both the store and the label, so the send button
                // reflects the new day.
                day.text = UsageLogsViewModel.formatDate(selection)
                model.updateCanSubmit()
            })
            picker.show(childFragmentManager, "usage_logs_date")
        }
    }

    private fun showRequested() {
        val dialog = UsageLogsDialog()
        dialog.arguments = Bundle().apply {
            // These are the keys the dialog reads. A missing type puts a null string, and an unset
            // day puts whatever formatDate returns for null.
            putString("usage_type", model.usageType.value?.let { getString(it.label) })
            putString("start_date", UsageLogsViewModel.formatDate(model.startDate.value))
            putString("end_date", UsageLogsViewModel.formatDate(model.endDate.value))
            putString("x_title", getString(R.string.usage_logs_requested))
            putString("x_pos_btn", getString(android.R.string.ok))
        }
        dialog.showFragment(childFragmentManager, "UsageLogsDialog")
    }

    override fun onDestroyView() {
        // Unlike dispose, clear leaves the container usable, so the next onViewCreated can add to
        // it again.
        disposables.clear()
        super.onDestroyView()
    }
}
