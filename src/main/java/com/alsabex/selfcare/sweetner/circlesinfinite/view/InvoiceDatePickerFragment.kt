/*
 * Dialog fragment showing a date picker limited to the span from one month ago up to now,
 * preselected from an optional "invoiceDate" argument. onCreateView inflates the layout, onStart
 * widens the dialog window to full width, and onViewCreated parses the argument with dateFormat,
 * pushes it into the picker, then sets the bounds. The submit button passes code 4 and this
 * fragment to ActionClickListener.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.kddi.kdla.jp.R
import app.dialog2.SafeDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InvoiceDatePickerFragment : SafeDialogFragment() {

    internal var datePicker: DatePicker? = null
    /**
     * The quoted markers are literal text between the year, month and day numbers, so an argument
     * must follow this exact pattern to parse; Locale.ENGLISH keeps the digits ASCII.
     */
    internal val dateFormat = SimpleDateFormat("yyy'年' MM'月' dd'日'",Locale.ENGLISH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_invoice_date_picker, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        datePicker = view.findViewById(R.id.invoice_date_picker)
        // Arguments must be set or the !! throws; when the key is absent the picker keeps its
        // initial date.
        if (arguments?.containsKey("invoiceDate")!!) {
            val invoiceDate = arguments?.getString("invoiceDate")
            val calendar: Calendar = Calendar.getInstance()

            // A null or empty string falls back to the current time.
            if(invoiceDate.isNullOrEmpty()){
                calendar.timeInMillis = (System.currentTimeMillis())
            }else {
                calendar.time = dateFormat.parse(invoiceDate) ?: Date(System.currentTimeMillis())
            }

            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, which is what updateDate takes, so no adjustment is
            // needed.
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DATE)
            datePicker?.updateDate(year, month, day)
        }

        // A fresh calendar at the current time, so the bounds do not depend on the preselected
        // date.
        val calendar = Calendar.getInstance()
        datePicker?.maxDate = calendar.timeInMillis
        // Calendar.add rolls month -1 back into the previous year, and clamps the day to the end of
        // the month: on 31 March, this gives the last day of February.
        calendar.add(Calendar.MONTH, -1)
        datePicker?.minDate = calendar.timeInMillis


        // The picked date goes back to the target fragment (its request code, "date_info")
        view.findViewById<TextView>(R.id.invoice_date_submit)?.setOnClickListener(ActionClickListener(4, this))
    }
}
