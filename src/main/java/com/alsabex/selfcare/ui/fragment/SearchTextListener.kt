package com.alsabex.selfcare.ui.fragment

import android.widget.EditText
import com.alsabex.selfcare.util.TextViewUtils
import textevents.TextChangeEvent
import textevents.TextChangeListener

/**
 * Each text change installs a fresh SearchTextAction that carries the latest event.
 */
class SearchTextListener(val editText: EditText, val fragment: SupportSearchFragment) : TextChangeListener {

    override fun onTextChanged(textChangeEvent: TextChangeEvent?) {
        TextViewUtils.setTextChangeListener(editText, SearchTextAction(fragment, textChangeEvent))
    }

}
