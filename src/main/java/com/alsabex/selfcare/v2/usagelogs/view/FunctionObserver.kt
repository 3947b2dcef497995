/*
 * Adapts a lambda into a Material date picker confirm listener, handing the selection on
 * unchanged.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class FunctionObserver(val callback: (Any?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) { callback.invoke(selection) }
}
