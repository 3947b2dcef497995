/*
 * Detects a tap on the search field's clear icon, logs the phrase and empties the field.
 */
package com.alsabex.selfcare.discover.movies

import analytics.AnalyticsTracker
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.google.gson.JsonObject

/** Clears the search field when the right-hand compound drawable is tapped. */
class SearchClearTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val searchText = view as EditText
        // The field needs a drawable in slot 2. Example: right 1000, right padding 20 and drawable
        // width 48 give a threshold of 932, so raw X 940 counts.
        if (event.getAction() == 1 && event.getRawX() >= (searchText.getRight() - searchText.getPaddingRight()) - searchText.getCompoundDrawables()[2].bounds.width()) {
            // Tracking runs before the text is cleared, so the logged searchPhrase is the text
            // being removed.
            AnalyticsTracker.trackEvent("f95358c6-32c8-4727-b1c5-aad2d78948cd", ViewIdentifierType.movies, null, UserAction.click, arrayListOf("0d8a9832-9671-11e9-bc42-526af7764f64"), JsonObject().also { it.addProperty("searchPhrase", searchText.text.toString()) })
            searchText.setText(null as CharSequence?)
            return true
        }
        return false
    }
}
