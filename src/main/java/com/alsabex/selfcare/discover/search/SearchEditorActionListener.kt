/*
 * Consumes the keyboard's Search action by hiding the soft keyboard from the given view; any other
 * action returns false so default handling continues.
 */
package com.alsabex.selfcare.discover.search

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener(private val view: View) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(view)
            return true
        }
        return false
    }
}
