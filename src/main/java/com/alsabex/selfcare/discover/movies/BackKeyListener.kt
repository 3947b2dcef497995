/*
 * Routes the back key's press-down event to the fragment's back handling and consumes it, while
 * other keys and key-up events pass through.
 */
package com.alsabex.selfcare.discover.movies

import android.view.KeyEvent
import android.view.View

class BackKeyListener(val fragment: MovieDetailsFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_BACK) {
            fragment.handleBackPressed()
            return true
        }
        return false
    }
}
