package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import android.app.DatePickerDialog
import android.widget.DatePicker

/**
 * The telco shop sheet's date picker answer (DailyPackClickListener 19): the picked day, in the
 * Singapore calendar the sheet keeps, becomes the sheet's date and its date texts follow it.
 */
class TelcoDateSetListener(private val sheet: TelcoShopBottomSheet) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val picked = TelcoShopBottomSheet.getSingaporeCalendar()
        picked.set(year, month, dayOfMonth)
        sheet.selectedDate = picked
        sheet.updateDateViews(picked)
    }
}
