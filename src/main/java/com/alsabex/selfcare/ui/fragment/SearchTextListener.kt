/*
 * Links an EditText to a TextChangeEvent source. Each subscribe call hands TextViewUtils a new
 * SearchTextChangedCallback bound to the fragment and that event.
 */
package com.alsabex.selfcare.ui.fragment

import android.widget.EditText
import com.alsabex.selfcare.util.TextViewUtils
import textevents.TextChangeEvent
import textevents.TextChangeListener

/**
 * Each subscription installs a SearchTextChangedCallback that types into its emitter.
 */
class SearchTextListener(val editText: EditText, val fragment: SupportSearchFragment) : TextChangeListener {

    override fun subscribe(textChangeEvent: TextChangeEvent) {
        TextViewUtils.setTextChangeListener(editText, SearchTextChangedCallback(fragment, textChangeEvent))
    }

}
