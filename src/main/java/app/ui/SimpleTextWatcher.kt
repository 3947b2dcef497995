package app.ui

import android.text.TextWatcher

/**
 * Keeps [beforeTextChanged] and [onTextChanged] as fixed empty functions, so a
 * subclass only has to implement afterTextChanged.
 */
abstract class SimpleTextWatcher : TextWatcher {

    /**
     * Final and empty, so subclasses only see edits in afterTextChanged, after the text has
     * changed; the old text is never offered.
     */
    final override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Called to notify you that, within [s], the [count] characters beginning
     * at [start] have just replaced old text that had length [before].
     * It is an error to attempt to make changes to [s] from this callback.
     *
     * @param s The text being changed
     * @param start The index within the text array of the start of the text being changed
     * @param before The length of the replaced old text
     * @param count The number of new characters
     */
    final override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
