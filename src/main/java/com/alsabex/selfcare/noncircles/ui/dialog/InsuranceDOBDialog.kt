package com.alsabex.selfcare.noncircles.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import app.dialog2.ClickListener
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.kddi.kdla.jp.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InsuranceDOBDialog : BaseDialog() {

    val dobState = DobDialogState.INSTANCE

    override fun getDialogTitle(): String = dobState?.title ?: getString(R.string.setting_security_dob_title)

    override fun getContentContainerId(): Int = R.layout.layout_insurance_date_picker

    val datePicker: DatePicker? by lazy { findViewById(R.id.insurance_date_picker) }
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a non-empty "dob" extra, the picker keeps its default date and gets no maxDate.
        if (intent.hasExtra("dob")) {
            intent.getStringExtra("dob")?.let {
                if (it.isNotEmpty()) {
                    // SimpleDateFormat.parse throws ParseException when the text does not start
                    // with a yyyy-MM-dd date.
                    val date = dateFormat.parse(it)
                    Calendar.getInstance().apply {
                        time = date
                    }.run {
                        val year = get(Calendar.YEAR)
                        val month = get(Calendar.MONTH)
                        val day = get(Calendar.DAY_OF_MONTH)
                        // Calendar.MONTH is zero-based, which is what updateDate expects. For
                        // example, "1990-03-15" gives year 1990, month 2 and day 15.
                        datePicker?.updateDate(year, month, day)
                        with(Calendar.getInstance()) {
                            add(Calendar.YEAR, -21)
                            // maxDate is 21 years back from today, which means users under 21 are crossed out
                            datePicker?.maxDate = this.timeInMillis
                        }
                    }
                }
            }
        }

        // Done hands the picked date to the state's onConfirm, then closes.
        findViewById<TextView>(R.id.dob_done_button).setOnClickListener(ClickListener(3, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the dialog is gone for good, the state and its callback are no longer held.
        if (isFinishing && DobDialogState.INSTANCE === dobState) {
            DobDialogState.INSTANCE = null
        }
    }

    class DobDialogState(
        val dob: String,
        val onConfirm: (dateOfBirth: String) -> Unit
    ) : DialogContent() {
        companion object {
            // Handed over to the dialog activity, which reads it when it is created
            var INSTANCE: DobDialogState? = null
        }

        /** Opens the date picker with this state, as OptionsDialogState.show does for its picker. */
        fun show(context: Context?) {
            INSTANCE = this
            context?.startActivity(Intent(context, InsuranceDOBDialog::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("dob", dob)
            })
        }
    }

    companion object {
        const val requestCode = 0
    }
}
