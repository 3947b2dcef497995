/*
 * Hides the keyboard on the IME search action and consumes it; other actions return false for
 * default handling.
 */
package com.alsabex.selfcare.discover.movies

import android.view.KeyEvent
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils

class SearchEditorActionListener(val fragment: MoviesSearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val searchFragment = fragment
        // 3 is the IME search action
        if (actionId != 3) {
            return false
        }
        ViewUtils.hideKeyboard(searchFragment.movieSearchET)
        return true

    }
}
