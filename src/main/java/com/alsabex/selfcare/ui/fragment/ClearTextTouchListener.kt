package com.alsabex.selfcare.ui.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * The view must be an EditText with a right compound drawable set.
 */
class ClearTextTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val _this = view as EditText
        // Clears the text when the touch is released over the end drawable
        if (event.action == MotionEvent.ACTION_UP && event.x >= _this.width - _this.paddingRight - _this.compoundDrawables[2].bounds.width()) {
            _this.setText(null)
            // Only a clear consumes the event. Other touches return false and reach the EditText.
            return true
        }
        return false
    }

}
