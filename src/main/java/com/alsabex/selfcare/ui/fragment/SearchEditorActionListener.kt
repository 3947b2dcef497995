/*
 * Treats every editor action on the search field as a search submit for tracking. It hides the
 * keyboard and consumes the event only for the IME search action.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener(private val searchField: EditText,
                                 private val fragment: SupportSearchFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Null text gives an empty query, which is still tracked.
        val query = searchField.text?.toString() ?: ""
        fragment.settings.trackSearchSubmit(query)
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(fragment.view)
            true
        } else {
            false
        }
    }
}
