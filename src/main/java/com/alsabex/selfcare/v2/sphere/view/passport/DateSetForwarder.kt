/*
 * Adapts a DatePickerDialog date-set callback to a Kotlin lambda, passing the picker, year, month
 * and day through unchanged.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateSetForwarder(private val callback: (DatePicker?, Int, Int, Int) -> Unit) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        callback(view, year, month, dayOfMonth)
    }
}
