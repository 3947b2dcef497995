package com.alsabex.selfcare.discover.search

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

// Clears the text when the touch is released over the end compound drawable
class ClearDrawableTouchListener : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val editText = v as EditText

        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable. For example, view width 1000, padding 16 and width 48 give
            // a hit zone from x 936.
            val drawableStart = editText.width - editText.paddingRight - editText.compoundDrawables[2].bounds.width()
            return if (event.x >= drawableStart) {
                editText.setText(null)
                true
            } else false
        }

        return false
    }
}
