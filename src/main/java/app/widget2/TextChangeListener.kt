/*
 * Turns a TextWatcher into a single String callback that fires after each change with the full
 * current text. A null Editable yields an empty string.
 */
package app.widget2

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(val listener: (String) -> Unit) :
  TextWatcher {
  override fun beforeTextChanged(
    charSequence: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  override fun onTextChanged(
    charSequence: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }

  override fun afterTextChanged(editable: Editable?) {
    listener.invoke(editable?.toString().orEmpty())
  }
}
